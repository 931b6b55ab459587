package app.navigation.programdetails

import p4.d0_2
import p4.g_2

/**
 * Same settings as ChannelIdNavArg, also passing "" as its value.
 */
object ChannelNameNavArg : (g_2) -> Unit {
    override fun invoke(builder: g_2) {
        builder.a.a = d0_2.j
        builder.a("")
    }
}
