package app.control

import ad.d_2
import c.f_2
import cd.e_2
import cd.i_2
import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.domain.model.cms.ApplicationStatus as DomainApplicationStatus

@e_2(c = "tv.accedo.elevate.data.control.AccedoControlRepositoryImpl\$getApplicationStatus\$2", f = "AccedoControlRepositoryImpl.kt", l = [], m = "invokeSuspend")
class ApplicationStatusLambda(
    val repository: ControlRepositoryImpl,
    completion: d_2<in ApplicationStatusLambda>
) : i_2(2, completion), (Any?, Any?) -> Any? {

    override fun create(value: Any?, completion: d_2<*>): d_2<Unit> {
        return ApplicationStatusLambda(repository, completion as d_2<in ApplicationStatusLambda>) as d_2<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as d_2<*>) as ApplicationStatusLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        f_2.a0(result)
        // There is no catch here, unlike fetchMetadata, so a failing status call throws to the
        // caller.
        val applicationStatus = repository.accedoControlService.getApplicationStatus()
        // Only the first status value means the application is active
        return when (applicationStatus.a.ordinal) {
            // Mapped by ordinal, so reordering the status enum changes the result, and any added
            // value becomes MAINTENANCE.
            0 -> DomainApplicationStatus.ACTIVE
            else -> DomainApplicationStatus.MAINTENANCE
        }
    }
}
