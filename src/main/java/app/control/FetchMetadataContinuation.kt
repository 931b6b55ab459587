@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.control

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for resuming fetchMetadata ([ControlRepositoryImpl.awaitConfiguration]); label and result
 * hold where the call stopped and what it resumed with.
 */
internal class FetchMetadataContinuation(
    val repository: ControlRepositoryImpl,
    completion: Continuation<in FetchMetadataContinuation>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this object as a resumption, so fetchMetadata reuses it instead of
        // starting a new call.
        this.label = this.label or Integer.MIN_VALUE
        val metadata = (repository::awaitConfiguration as (Continuation<Any?>) -> Any?)(this)
        // A suspended call returns the marker unchanged; the real value arrives on a later resume.
        if (metadata === COROUTINE_SUSPENDED) {
            return metadata
        }
        // The finished Result is returned as it is; the base continuation wraps it once.
        return metadata
    }
}
