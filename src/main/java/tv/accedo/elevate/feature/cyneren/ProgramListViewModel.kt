package tv.accedo.elevate.feature.cyneren

import analytics.Analytics
import analytics.TrackingEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datetime.now
import cyneren.ProgramListViewState
import tv.accedo.elevate.domain.model.Channel
import session.GetChannels
import session.GetProgramsUseCase
import usecase.impl.GetChannelsImpl
import usecase.impl.GetProgramsUseCaseImpl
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
    getPrograms: GetProgramsUseCaseImpl
) : ViewModel() {

    private val getChannels: GetChannels = getChannels

    private val getPrograms: GetProgramsUseCase = getPrograms

    /**
     * field to hold current date time.
     */
    private val currentDateTime: LocalDateTime = now()

    private val _guideState = MutableStateFlow(ProgramListViewState.DEFAULT)

    /**
     * guideState field to hold guide state for guide view.
     */
    val guideState = _guideState.asStateFlow()

    /**
     * The currently selected channel id.
     */
    private val selectedChannelId = MutableStateFlow("")

    /**
     * The currently selected date
     */
    private val selectedDateTime = MutableStateFlow(currentDateTime.toLocalDate())

    /**
     * field for holding programs requested from date
     */
    private val programsFromDateTime = currentDateTime.minusDays(PREVIOUS_DAYS).toLocalDate().atStartOfDay()

    /**
     * field for holding programs requested to date
     */
    private val programsToDateTime = currentDateTime.plusDays(NEXT_DAYS).toLocalDate().atTime(23, 59)

    /**
     * The program window is fixed when the model is created and is not moved forward later. With
     * the constants below, a model created at 14:00 on day D asks for programs from day D-2 at
     * 00:00 to day D+3 at 23:59.
     */
    init {
        viewModelScope.launch {
            getChannels().collect { channels ->
                _guideState.update { it.copy(channels = channels) }
            }
        }
        viewModelScope.launch {
            // A StateFlow hands its current value to a new collector, so programs are first
            // requested for the empty id "". Selecting the id that is already selected does not
            // emit again, so it does not trigger a second request.
            selectedChannelId.collect { channelId ->
                val programs = getPrograms(channelId, programsFromDateTime, programsToDateTime)
                _guideState.update { it.copy(programs = programs) }
            }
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
