/*
 * Lays out three composable slots in one padded, fixed-height, full-width area by stacking three
 * Rows in a single Box rather than placing them side by side. The slot lambdas are stored at
 * construction and emitted when the instance is called from composition.
 */
package app.compose.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Three slots in one box: the first pinned to the start, the second centered, the third pinned to the end.
class ThreeItemRowContent(
    private val firstContent: @Composable RowScope.() -> Unit,
    private val secondContent: @Composable RowScope.() -> Unit,
    private val thirdContent: @Composable RowScope.() -> Unit
) {
    /**
     * As an operator, an instance is called like a function, for example row(), inside another
     * composable.
     */
    @Composable
    operator fun invoke() {
        // Box stacks its children instead of sharing space between them, so a long side slot can
        // run under the centered one.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .height(ThreeItemRowDefaults.Height),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                firstContent()
            }

            // Filling the full width and centering keeps the middle slot on the box's midpoint,
            // even when the side slots differ in width.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1.0F)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                secondContent()
            }

            // Declared last, this slot draws above the other two wherever they overlap.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                thirdContent()
            }
        }
    }
}
