/*
 * Turns a program list into an index-to-program function; an index outside the list throws
 * IndexOutOfBoundsException.
 */
package cyneren

import tv.accedo.elevate.domain.model.Program

class ProgramAtIndex(private val items: List<Program>) : (Int) -> Program {
    override fun invoke(idx: Int): Program {
        return items[idx]
    }
}
