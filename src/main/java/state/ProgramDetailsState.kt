package state

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.programdetails.ProgramDetailsViewModel
import app.programdetails.ProgramDetailsViewModelProvider
import app.viewmodel.FactoryProvider
import dagger.hilt.android.EntryPointAccessors
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The program details view model of [channelId]'s programme [programId] (the one on air when null
 * or empty) in the window [start]..[end], built by the activity's factory and kept per channel and
 * programme. The composition's context must be an Activity.
 */
@Composable
fun programDetailsState(page: Page, channelId: String, programId: String?, start: Long, end: Long): ProgramDetailsViewModel {
    val activity = LocalContext.current as Activity
    val factory = EntryPointAccessors.fromActivity(activity, FactoryProvider::class.java).getPageFactory()
    return viewModel(
        key = "program/$channelId/${programId.orEmpty()}",
        factory = ProgramDetailsViewModelProvider(factory, page, channelId, programId.orEmpty(), start, end),
    )
}
