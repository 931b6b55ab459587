/*
 * Builds the border modifier for a cell from its state. The border colour comes from colors.f
 * using isChecked, isEnabled and interactionSource. The width is activeSize when the cell is
 * expanded and inactiveSize otherwise, and it is animated only for checked cells. Colour and width
 * form one stroke value: Line draws it as a bottom rule through BorderDrawModifier, Outlined
 * passes it with shape to p_2.a, and None returns the starting modifier.
 */
package app.otp

import c1.o0_2
import c1.r0_2
import c1.u_2
import g0.a9_2
import m0.g3_2
import m0.j_2
import s.p_2
import s.q_2
import v.k_2
import x0.f_2

internal class IndicatorModifierFactory(
    private val style: BorderStyle,
    private val isChecked: Boolean,
    private val isExpanded: Boolean,
    private val isEnabled: Boolean,
    private val interactionSource: k_2,
    private val colors: a9_2,
    private val activeSize: Float,
    private val inactiveSize: Float,
    private val shape: o0_2
) : Function3<f_2, j_2, Int, f_2> {
    override fun invoke(
        this_composed: f_2,
        composer: j_2,
        i: Int
    ): f_2 {
        com.brightcove.player.concurrency.e_2.e(i, this_composed, "\$this\$composed", composer, 2090554522)
        var modifier: f_2 = f_2.a_2.a
        // With BorderStyle.None no colour or size state is read, and the empty starting modifier
        // is returned.
        val drawBorder = style != BorderStyle.None
        if (drawBorder) {
            composer.v(1574745760)
            val border: g3_2<u_2> = colors.f(
                isChecked,
                isEnabled,
                interactionSource,
                composer,
                0,
            )

            val size = if (isExpanded) activeSize else inactiveSize
            val animatedSize_Default: g3_2<*>
            // Checked cells animate toward size. Unchecked cells hold inactiveSize even when
            // expanded, e.g. isChecked false with isExpanded true still yields inactiveSize.
            if (isChecked) {
                composer.v(-909097108)
                animatedSize_Default = r.e_2.b(
                    size,
                    r.k_2.e(150, 0, null, 6),
                    composer,
                    48,
                )
                composer.I()
            } else {
                composer.v(-909097010)
                animatedSize_Default = f.a_2.C(l2.e_2(inactiveSize), composer)
                composer.I()
            }

            // The cast expects the animated value to be an l2.e_2, and its a field becomes the
            // stroke width.
            val updatedBorderMod: g3_2<q_2> = f.a_2.C(
                q_2(
                    (animatedSize_Default.value as l2.e_2).a,
                    r0_2(border.value.a),
                ),
                composer,
            )
            composer.I()

            // Only Line and Outlined reach this point, so the else branch serves Outlined.
            when (style) {
                BorderStyle.Line -> {
                    modifier =
                        androidx.compose.ui.draw.a_2.c(
                            f_2.a_2.a,
                            BorderDrawModifier(
                                updatedBorderMod.value.a,
                                updatedBorderMod.value,
                            ),
                        )
                }

                else -> {
                    modifier =
                        (p_2.a(
                            f_2.a_2.a,
                            updatedBorderMod.value,
                            this@IndicatorModifierFactory.shape
                        ))
                }
            }
        }
        composer.I()
        return modifier
    }
}
