@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [AccountDataSourceImpl.fetchAppConfig] (the OSN account activation). */
internal class ActivateOsnAccountContinuation(
    val dataSource: AccountDataSourceImpl,
    completion: Continuation<in ActivateOsnAccountContinuation>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {
    var lastDataSource: AccountDataSourceImpl? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, so the stored state survives re-entry.
        this.label = this.label or Int.MIN_VALUE
        // Re-enters the suspend function with this continuation
        val outcome = (dataSource::fetchAppConfig as (Continuation<Any?>) -> Any?)(this)
        // COROUTINE_SUSPENDED and a finished Result both pass through unchanged; the base
        // continuation wraps the value once when it resumes the completion.
        return outcome
    }
}
