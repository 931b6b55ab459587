/*
 * Renders one pager page of the My Content screen. It takes the module at the given page index and
 * checks its tab title resource. Movies, series and TV shows get a saved-content module, and any
 * other title gets a template-driven container. Every asset click is first passed to
 * AssetSaver.save with the resolved tab title, then to onAssetClick.
 */
package mycontent

import androidx.compose.runtime.Composable
import assets.AssetSaver
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import app.ui.container.ContainerConfigurations
import app.ui.container.ContainerContent
import app.strings.StringResources
import tv.accedo.elevate.domain.model.Asset
import tv.app1001.android.R

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun PagerScope.ModulePagerContent(
    page: Int,
    modules: List<MyContentModuleState>,
    onAssetClick: (Asset) -> Unit,
    enabled: Boolean,
    onRefresh: () -> Unit,
) {
    // Page must be a valid index into modules or this throws; for example, page 1 with two modules
    // selects the second one.
    val module = modules[page]
    val stringModule = StringResources.resolveString(module.tabTitle)

    when (module.tabTitle) {
        // The three saved-content branches differ only in their empty-state string, and enabled is
        // passed through unchanged.
        R.string.movies -> MyContentModule(module,
            { compactAsset ->
                AssetSaver.save(stringModule, compactAsset)
                onAssetClick(compactAsset)
            },
            R.string.noSavedMovies,
            enabled)

        R.string.series -> MyContentModule(module,
            { compactAsset ->
                AssetSaver.save(stringModule, compactAsset)
                onAssetClick(compactAsset)
            },
            R.string.noSavedSeries,
            enabled)

        R.string.tvShows -> MyContentModule(module,
            { compactAsset ->
                AssetSaver.save(stringModule, compactAsset)
                onAssetClick(compactAsset)
            },
            R.string.noSavedTvShows,
            enabled)

        else -> ContainerContent(
            module.items,
            module.isLoading,
            emptyContentLambda,
            configurations = ContainerConfigurations(template = module.template),
            onClick = { compactAsset ->
                AssetSaver.save(stringModule, compactAsset)
                onAssetClick(compactAsset)
            },
            loadNextPage = NoOpAction,
            onSubscribeClick = onRefresh,
            isLoggedIn = enabled
        )
    }
}
