package usecase.impl

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one Result per call, passing the repository's value through unchanged.
 */
internal suspend fun FlowCollector<Result<*>>.collectAssetPage(
    impl: GetAssetsFromQueryImpl,
    query: String,
    page: Int,
    pageSize: Int,
) {
    emit(impl.contentRepository.fetchAssetPage(query, page, pageSize))
}
