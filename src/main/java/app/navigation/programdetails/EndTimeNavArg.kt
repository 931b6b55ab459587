package app.navigation.programdetails

import p4.d0_2
import p4.g_2

/**
 * 0L matches the fallback ProgramDetailsRoute uses when end is absent.
 */
object EndTimeNavArg : (g_2) -> Unit {
    override fun invoke(builder: g_2) {
        builder.a.a = d0_2.d
        builder.a(0L)
    }
}
