/*
 * Function object that always returns the show result it was built with.
 */
package search


class ShowResultGetter(private val result: SearchResultViewState): () -> SearchResultViewState {
    override fun invoke(): SearchResultViewState = result
}
