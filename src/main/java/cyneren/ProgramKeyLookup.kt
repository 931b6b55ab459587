/*
 * Maps a list index to a key by applying the given transform, such as ProgramKeyFormatter, to that
 * index and the program stored there.
 */
package cyneren

import tv.accedo.elevate.domain.model.Program

class ProgramKeyLookup(
    private val items: List<Program>,
    private val transform: (Int, Program) -> Any
) : (Int) -> Any {
    override fun invoke(idx: Int): Any {
        return transform(idx, items[idx])
    }
}
