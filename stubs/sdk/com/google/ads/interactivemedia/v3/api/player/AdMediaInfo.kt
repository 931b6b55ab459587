// Stand-in for the Google IMA SDK's ad media (com.google.ads.interactivemedia.v3.api.player), which
// the registry does not serve. Only the members the app calls.
package com.google.ads.interactivemedia.v3.api.player

/** The media of one ad, by its address. */
class AdMediaInfo(val url: String)
