package cyneren

import app.log.Logger
import tv.accedo.elevate.domain.model.Program

class ProgramLoggerAction(val onProgramClick: (Program) -> Unit): (Program) -> Unit {
    override fun invoke(program: Program) {
        // Logs under the EPG tag before passing the program on.
        Logger.log("EPG", program)
        onProgramClick(program)
    }
}
