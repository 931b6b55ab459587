/*
 * Holds the program guide's screen state, which the collectors and the loader change only through
 * copy. Both index fields use -1 to mean nothing selected or found, and the default scrolling date
 * is today's UTC date at the moment of construction.
 */
package cyneren

import java.time.Clock
import java.time.LocalDate
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

data class ProgramListUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val channels: List<Channel> = listOf(),
    val selectedChannelIndex: Int = -1,
    val scrollingDate: LocalDate = LocalDate.now(Clock.systemUTC()),
    val programs: List<Program> = emptyList(),
    val startingProgramIndex: Int = -1
) {
    override fun toString(): String =
        "ProgramListViewState(isLoading=$isLoading, isError=$isError, channels=$channels, " +
            "selectedChannelIndex=$selectedChannelIndex, scrollingDate=$scrollingDate, programs=$programs, " +
            "startingProgramIndex=$startingProgramIndex)"

    companion object {
        /**
         * Built once when the companion loads, so its scrollingDate keeps the date of that moment.
         */
        val DEFAULT = ProgramListUiState()
    }
}
