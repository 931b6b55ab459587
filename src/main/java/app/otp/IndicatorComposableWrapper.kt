/*
 * Wraps the arguments of one OtpComponents.OtpDigitCell call in a two-argument function, so
 * whoever holds the function can make the call later with a composer. Every stored field is
 * forwarded unchanged except changedFlags, and the Int argument i is ignored.
 */
package app.otp

import c1.o0_2
import g0.a9_2
import m0.j_2
import v.l_2
import x1.z_2

internal class IndicatorComposableWrapper(
    private val layer: Int,
    private val isChecked: Boolean,
    private val isExpanded: Boolean,
    private val isEnabled: Boolean,
    private val strokeWidth: Float,
    private val colors: a9_2,
    private val shape: o0_2,
    private val density: z_2,
    private val interactionSource: l_2,
    private val style: BorderStyle,
    private val activeSize: Float,
    private val inactiveSize: Float,
    private val label: String?,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, i: Int) {
        // changedFlags or 1 sets the lowest bit, e.g. 4 becomes 5, while defaultFlags passes
        // through as stored.
        OtpComponents.OtpDigitCell(
            layer,
            isChecked,
            isExpanded,
            isEnabled,
            strokeWidth,
            colors,
            shape,
            density,
            interactionSource,
            style,
            activeSize,
            inactiveSize,
            label,
            composer,
            changedFlags or 1,
            defaultFlags
        )
    }
}
