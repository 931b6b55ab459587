/*
 * Splits a span into sizes for the cells of one grid line. FixedCountSpanCalculator divides it
 * evenly over spanCount cells and gives the leftover units to the first cells.
 */
package app.lazy

import androidx.compose.ui.unit.Density

interface GridSpanCalculator {
    fun Density.spanSizes(
        previousSpan: Int,
        currentLineIndex: Int
    ): List<Int>

    class FixedCountSpanCalculator(val spanCount: Int) : GridSpanCalculator {
        init {
            require(spanCount > 0)
        }

        override fun Density.spanSizes(
            previousSpan: Int,
            currentLineIndex: Int
        ): List<Int> {
            val remainedSpan = previousSpan - currentLineIndex * (spanCount - 1)
            val elementSize = remainedSpan / spanCount
            val remainder = remainedSpan % spanCount
            return List(spanCount) { index ->
                elementSize + (if (index < remainder) 1 else 0)
            }
        }

        override fun equals(other: Any?): Boolean {
            return other is FixedCountSpanCalculator &&
                    spanCount == other.spanCount
        }

        override fun hashCode() = -spanCount
    }
}
