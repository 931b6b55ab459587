package app.navigation.programdetails

import p4.d0_2
import p4.g_2

/**
 * Same settings as ProgramIdNavArg; "" matches the Route's fallback for channelId.
 */
object ChannelIdNavArg : (g_2) -> Unit {
    override fun invoke(builder: g_2) {
        builder.a.a = d0_2.j
        builder.a("")
    }
}
