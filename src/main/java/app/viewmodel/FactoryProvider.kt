/*
 * A Hilt entry point in the activity component that hands out the Factory types of three detail
 * view models to code outside injection, such as composables.
 */
package app.viewmodel

import app.movie.detail.MovieDetailsViewModel
import app.contentdetail.show.ShowDetailsViewModel
import app.programdetails.ProgramDetailsViewModel
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@EntryPoint
@InstallIn(ActivityComponent::class)
interface FactoryProvider {
    fun getScreenFactory(): MovieDetailsViewModel.Factory

    /**
     * Returns the show details factory despite its name.
     */
    fun getPlayerFactory(): ShowDetailsViewModel.Factory

    fun getPageFactory(): ProgramDetailsViewModel.Factory
}
