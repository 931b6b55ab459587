package app.control

import ad.d_2
import app.control.model.ApplicationConfigurationResponse
import c.f_2
import cd.e_2
import cd.i_2
import kotlinx.coroutines.CoroutineScope
import yi.a_2

@e_2(c = "tv.accedo.elevate.data.control.AccedoControlRepositoryImpl\$fetchMetadata\$2", f = "AccedoControlRepositoryImpl.kt", l = [], m = "invokeSuspend")
class FetchMetadataLambda(
    val repository: ControlRepositoryImpl,
    completion: d_2<in FetchMetadataLambda>
) : i_2(2, completion), (Any?, Any?) -> Any? {

    /**
     * Each call builds a fresh instance, so runs never share state.
     */
    override fun create(value: Any?, completion: d_2<*>): d_2<Unit> {
        return FetchMetadataLambda(repository, completion as d_2<in FetchMetadataLambda>) as d_2<Unit>
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(scope as CoroutineScope, continuation as d_2<*>) as FetchMetadataLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any?
        f_2.a0(result)
        // Every Throwable from the fetch or the decode is caught, so neither escapes this method.
        try {
            // The service result is turned into text before decoding, whatever type it returns.
            val applicationConfiguration = repository.accedoControlService.f(repository.appContext).toString()

            val json = a_2.a_6

            // Decoded against the ApplicationConfigurationResponse serializer, so the JSON must
            // match that model's shape.
            outcome = json.c(ApplicationConfigurationResponse.serializer(), applicationConfiguration)
        } catch (e: Throwable) {
            outcome = f_2.x(e)
        }
        return wc.i_2(outcome)
    }
}
