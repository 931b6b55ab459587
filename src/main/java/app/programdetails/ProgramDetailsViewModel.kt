/*
 * Backs a program details screen. It streams one program and its channel for a given time window,
 * streams recommendations for the channel, and publishes both through a single
 * ProgramDetailsViewState flow. A third collector combines the loaded channel, the loaded program
 * and the auth state into the action list stored in detailsState. Every refresh starts all three
 * collectors again. Each launched job is appended to refreshJobs, the same collection that
 * cancelRefreshJobs is called on first.
 */
package app.programdetails

import androidx.lifecycle.viewModelScope
import app.contentdetail.ActionsState
import app.contentdetail.BaseDetailsViewModel
import app.contentdetail.collectContentId
import app.datastore.datasource.PreferencesDataSourceImpl
import usecase.impl.WatchProgressUseCase
import app.repository.AnalyticsRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import data.repository.FavoriteRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import usecase.GetAssetRecommendations
import session.GetProgramDetailsUseCase

class ProgramDetailsViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted val channelId: String,
    @Assisted val programId: String,
    @Assisted val fromTime: Long,
    @Assisted val toTime: Long,
    private val programUseCase: GetAssetRecommendations,
    getProgramDetailsUseCase: GetProgramDetailsUseCase,
    preferences: PreferencesDataSourceImpl,
    favoriteManager: FavoriteRepositoryImpl,
    watchProgressUseCase: WatchProgressUseCase,
    localAnalyticsDataSourceHelper: AnalyticsRepository
) : BaseDetailsViewModel(favoriteManager.localUserAuthDataSource, watchProgressUseCase, favoriteManager, localAnalyticsDataSourceHelper) {

    private val dataSource: GetProgramDetailsUseCase = getProgramDetailsUseCase

    private val state: MutableStateFlow<ProgramDetailsViewState> =
        MutableStateFlow(ProgramDetailsViewState.INITIAL)

    /**
     * Read-only view of state for the UI; only this class writes to it.
     */
    val stateFlow = state.asStateFlow()

    /**
     * collectContentId runs before the first refresh, which reads contentId when it asks for
     * recommendations.
     */
    init {
        collectContentId(preferences)
        refreshProgramPage()
    }

    fun refreshProgramPage() {
        cancelRefreshJobs()
        // Resetting to INITIAL drops the previous channel, program and page, so the action
        // collector waits for fresh values with non-empty ids.
        state.value = ProgramDetailsViewState.INITIAL.copy(isLoading = true, isError = false)

        dataSource.listenForProgramChanges(channelId, fromTime, toTime, programId)
            .onEach { result ->
                result.onSuccess { (channel, _, program) ->
                    state.update {
                        it.copy(isLoading = false, isError = false, channel = channel, program = program)
                    }
                }.onFailure {
                    // A failure keeps whatever channel and program were already loaded and only
                    // flips the flags.
                    state.update { it.copy(isLoading = false, isError = true) }
                }
            }
            .launchIn(viewModelScope).also { refreshJobs += it }

        programUseCase
            .getRecommendations(channelId, this@ProgramDetailsViewModel.contentId)
            .onEach { result ->
                result.onSuccess { rowAssets ->
                    state.update {
                        // Recommendations replace the page's containers with one wide grid titled
                        // with the page's title, and a null list becomes empty; a failed result
                        // leaves the state unchanged.
                        it.copy(
                            page = this@ProgramDetailsViewModel.page.copy(
                                containerList = listOf(
                                    Container(
                                        title = page.title,
                                        template = Container.Template.Grid(Container.ItemType.Wide),
                                        items = rowAssets.orEmpty(),
                                        recommendationId = channelId
                                    )
                                )
                            )
                        )
                    }
                }
            }
            .launchIn(viewModelScope).also { refreshJobs += it }

        // Rebuild the available actions whenever a loaded channel/program or the auth state changes.
        combine(
            state
                .mapChannel()
                .filterChannel(),
            state
                .mapProgram()
                .filterProgram(),
            authStateFlow
        ) { channel, program, _ ->
            detailsState.update {
                // For example, a program that is neither OSN content nor live gets only the
                // Favorite action; the auth value itself is ignored and only makes the list
                // rebuild.
                ActionsState(
                    buildList<Action> {
                        if (program.isOsnContent) {
                            add(Action.OsnContentPlay)
                        } else if (program.isLive()) {
                            add(Action.Play(program))
                        }
                        // Favorite is added in every case, carrying the channel's current favorite
                        // flag.
                        add(Action.Favorite(channel, channel.isFavorite))
                    }
                )
            }
        }
            .launchIn(viewModelScope).also { refreshJobs += it }
    }

    /**
     * Only these five values come from the caller; the use cases and repositories are injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            page: Page,
            channelId: String,
            programId: String,
            fromTime: Long,
            toTime: Long
        ): ProgramDetailsViewModel
    }
}

/**
 * Each state emission is reduced to its channel or program, and values with an empty id are
 * dropped, so actions are only built from loaded data.
 */
private fun Flow<ProgramDetailsViewState>.mapChannel() =
    map<ProgramDetailsViewState, Channel> { it.channel }

private fun Flow<Channel>.filterChannel() = filter { it.id.isNotEmpty() }

private fun Flow<ProgramDetailsViewState>.mapProgram() =
    map { it.program }

private fun Flow<Program>.filterProgram() = filter { it.id.isNotEmpty() }
