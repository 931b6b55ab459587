package app.otp

import b1.h_2
import s.q_2

internal class BorderDrawModifier(private val width: Float, private val stroke: q_2) : Function1<e1.c_2, Unit> {
    override fun invoke(cacheDrawScope: e1.c_2) {
        cacheDrawScope.P0()
        // A zero width draws nothing; otherwise width is multiplied by density.
        if (!l2.e_2.b(width, 0f)) {
            val strokePx = cacheDrawScope.density * width
            // Subtracts half the stroke, e.g. width 2 at density 3 gives 6 px and a 3 px offset.
            val x = (h_2.c(cacheDrawScope.b()) - strokePx / 2)
            e1.e_2.j0(
                cacheDrawScope,
                stroke.b,
                b1.d_2.f(0.0f, x),
                b1.d_2.f(h_2.e(cacheDrawScope.b()), x),
                strokePx,
                0f,
                496
            )
        }

    }
}
