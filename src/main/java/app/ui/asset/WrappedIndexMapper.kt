/*
 * Without wrap the index passes through; with wrap, offset is subtracted, then mod size: 7, offset
 * 2, size 3 → 2.
 */
package app.ui.asset

import tv.accedo.elevate.domain.model.Asset

data class WrappedIndexMapper(val offset: Int, val wrap: Boolean, val items: List<Asset>) {
    operator fun invoke(index: Int): Int {
        return if (!wrap) index
        else if (items.isEmpty()) index - offset
        else (index - offset).mod(items.size)
    }
}
