package app.navigation

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import deeplink.AppDeepLink
import deeplink.WebDeepLink

/**
 * Deep links for a route: the [route] pattern under the app's own scheme and under the web host,
 * then each of [webPatterns] under the web host only.
 */
fun buildDeepLinks(route: String, webPatterns: List<String>): ArrayList<NavDeepLink> {
    val links = arrayListOf(navDeepLink(AppDeepLink(route)), navDeepLink(WebDeepLink(route)))
    webPatterns.forEach { links.add(navDeepLink(WebDeepLink(it))) }
    return links
}
