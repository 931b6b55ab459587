/*
 * Describes the program details deep link: one URI pattern serves as the link uri, feeds the route
 * arguments built once in the companion, and is filled in by createRoute.
 */
package app.navigation.programdetails

import app.navigation.buildDeepLinks
import deeplink.DeepLinkable

class ProgramDetailsDeepLink : DeepLinkable {

  override val uri: String
    get() = "program/{channelId}?program={programId}&startTime={start}&endTime={end}"


  companion object {
    @JvmField
    val routeArguments: ArrayList<*> = buildDeepLinks("program/{channelId}?program={programId}&startTime={start}&endTime={end}", emptyList())

    @JvmStatic
    fun createRoute(
      channelId: String,
      programId: String,
      start: Long,
      end: Long
    ): String {
      val pattern = "program/{channelId}?program={programId}&startTime={start}&endTime={end}"
      // Each placeholder is swapped as plain text, so ("c1", "p9", 100, 200) gives
      // program/c1?program=p9&startTime=100&endTime=200.
      return pattern.replace("{channelId}", channelId).replace("{programId}", programId).replace("{start}", start.toString()).replace("{end}", end.toString())
    }
  }
}
