/*
 * Turns an integer index into a paging placeholder key for lazy-grid items.
 */
package app.ui.asset

import tv.accedo.elevate.ui.modular.base.PagingPlaceholderKey

object PlaceholderKeyFactory : (Int) -> PagingPlaceholderKey {
    override fun invoke(v: Int): PagingPlaceholderKey {
        return PagingPlaceholderKey(v)
    }
}
