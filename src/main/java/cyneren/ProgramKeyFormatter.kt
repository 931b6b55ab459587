/*
 * Builds a list key from channel id, program id and index, for example channel c1, program p9 and
 * index 3 give c1+p9+3.
 */
package cyneren

import tv.accedo.elevate.domain.model.Program

object ProgramKeyFormatter : (Int, Program) -> Any {
    override fun invoke(idx: Int, program: Program): Any {
        return "${program.channelId}+${program.id}+$idx"
    }
}
