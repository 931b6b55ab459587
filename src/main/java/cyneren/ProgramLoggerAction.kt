package cyneren

import timber.log.Timber
import tv.accedo.elevate.domain.model.Program

/**
 * Logs each clicked program at debug level under the EPG tag, then forwards it.
 */
class ProgramLoggerAction(val onProgramClick: (Program) -> Unit): (Program) -> Unit {
    override fun invoke(program: Program) {
        Timber.tag("EPG").d(program.toString())
        onProgramClick(program)
    }
}
