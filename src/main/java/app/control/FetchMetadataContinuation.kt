package app.control

import ad.d_2
import bd.a_2
import cd.c_2
import cd.e_2

/**
 * Frame for resuming fetchMetadata; label and result hold where the call stopped and what it
 * resumed with.
 */
@e_2(c = "tv.accedo.elevate.data.control.AccedoControlRepositoryImpl", f = "AccedoControlRepositoryImpl.kt", l = [92], m = "fetchMetadata-IoAF18A")
class FetchMetadataContinuation(
    val repository: ControlRepositoryImpl,
    completion: d_2<in FetchMetadataContinuation>
) : c_2(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit marks this object as a resumption, so fetchMetadata reuses it instead of
        // starting a new call.
        this.label = this.label or Integer.MIN_VALUE
        val metadata = ControlRepositoryImpl.fetchMetadata(repository, this)
        // A suspended call returns the marker unchanged; the real value arrives on a later resume.
        if (metadata == a_2.COROUTINE_SUSPENDED) {
            return metadata
        }
        return wc.i_2(metadata)
    }
}
