package tv.accedo.elevate.feature.cyneren

import app.analytics.Analytics
import app.analytics.TrackingEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.DateTimeUtils
import cyneren.ChannelsCollector
import cyneren.ProgramListUiState
import cyneren.SelectedChannelCollector
import tv.accedo.elevate.domain.model.Channel
import session.GetChannels
import session.GetProgramsUseCase
import usecase.impl.GetChannelsImpl
import usecase.impl.GetProgramsImpl

import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * List program view model to handle logic to show channel program list view.
 *
 *
 * @property getPrograms define the interface for get programs use case
 *
 * @property getChannels define the interface for get channels use case
 */
class ProgramListViewModel(
    getChannels: GetChannelsImpl,
    getPrograms: GetProgramsImpl
) : ViewModel() {

    /**
     * Channel source read by [ChannelsCollector].
     */
    val repository: GetChannels = getChannels

    /**
     * Programme source read by the programme loader.
     */
    val channelRepository: GetProgramsUseCase = getPrograms

    /**
     * field to hold current date time.
     */
    val currentDate: LocalDateTime = DateTimeUtils.now()

    /**
     * Guide state written by the collectors and the screen's date and scroll handlers.
     */
    val mutableGuideState = MutableStateFlow(ProgramListUiState.DEFAULT)

    /**
     * guideState field to hold guide state for guide view.
     */
    val guideState = mutableGuideState.asStateFlow()

    /**
     * The guide state the screen draws.
     */
    val uiState = guideState

    /**
     * The currently selected channel id.
     */
    val selectedChannelId = MutableStateFlow("")

    /**
     * The currently selected date
     */
    val selectedDate = MutableStateFlow(currentDate.toLocalDate())

    /**
     * field for holding programs requested from date
     */
    val rangeStart: LocalDateTime = currentDate.minusDays(PREVIOUS_DAYS).toLocalDate().atStartOfDay()

    /**
     * field for holding programs requested to date
     */
    val rangeEnd: LocalDateTime = currentDate.plusDays(NEXT_DAYS).toLocalDate().atTime(23, 59)

    /**
     * First day the date picker offers: the first day of the programme window.
     */
    val epgStartDay: LocalDateTime = rangeStart

    /**
     * Last day the date picker offers: the last day of the programme window.
     */
    val epgEndDay: LocalDateTime = rangeEnd

    /**
     * The program window is fixed when the model is created and is not moved forward later. With
     * the constants below, a model created at 14:00 on day D asks for programs from day D-2 at
     * 00:00 to day D+3 at 23:59.
     */
    init {
        viewModelScope.launch {
            ChannelsCollector(this@ProgramListViewModel).run()
        }
        viewModelScope.launch {
            // The empty id the StateFlow starts with is dropped by the collector. Selecting the id
            // that is already selected does not emit again, so it does not trigger a second
            // request.
            SelectedChannelCollector(this@ProgramListViewModel).run()
        }
    }

    /**
     * Selects [channel] when the pager settles on its page.
     */
    fun onChannelSelected(channel: Channel) {
        selectedChannelId.update { channel.id }
    }

    /**
     * Keeps the header's date on the day of the first visible programme of the selected channel.
     */
    fun onProgramListScrolled(channelIndex: Int, itemIndex: Int) {
        val state = mutableGuideState.value
        if (channelIndex != state.selectedChannelIndex) return
        val program = state.programs.getOrNull(itemIndex) ?: return
        val date = java.time.Instant.ofEpochMilli(program.startTime)
            .atZone(java.time.ZoneId.systemDefault()).toLocalDate()
        if (date != state.scrollingDate) {
            mutableGuideState.update { it.copy(scrollingDate = date) }
        }
    }

    /**
     * Selects a channel at given index.
     * @param index index of channel to be selected
     */
    fun selectChannel(index: Int) {
        // The index must be within the latest channel list, or the lookup throws
        // IndexOutOfBoundsException.
        val channel = guideState.value.channels[index]
        selectedChannelId.update { channel.id }
        Analytics.getInstance().track(ChannelClickAction(channel))
    }

    /**
     * Tracking class to store click on channel.
     */
    private class ChannelClickAction(private val channel: Channel) : (TrackingEvent) -> Unit {
        override fun invoke(trackingEvent: TrackingEvent) {
            // Both keys carry the channel title.
            trackingEvent.name = "action.click.channel"
            trackingEvent.apply {
                put("channelName", channel.title)
                put("title", channel.title)
            }
        }
    }

    private companion object {
        /** Number of days before today from which programs are requested. */
        const val PREVIOUS_DAYS = 2L

        /** Number of days after today until which programs are requested. */
        const val NEXT_DAYS = 3L
    }
}
