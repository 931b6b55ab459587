// Stand-in for the Google IMA SDK's API (com.google.ads.interactivemedia.v3.api), which the registry
// does not serve. Only the members the app calls.
package com.google.ads.interactivemedia.v3.api

/** Creates ad requests. */
class ImaSdkFactory private constructor() {
    fun createAdsRequest(): AdsRequest = AdsRequest()

    companion object {
        private val instance = ImaSdkFactory()

        @JvmStatic
        fun getInstance(): ImaSdkFactory = instance
    }
}

/** A request for the ads of one VAST tag. */
class AdsRequest {
    var adTagUrl: String = ""
}

/** Where an ad sits in its break: [adPosition] (one-based) of [totalAds]. */
class AdPodInfo(val totalAds: Int, val adPosition: Int)

/** One ad: its [duration] in seconds. */
class Ad(val adId: String, val duration: Double, val adPodInfo: AdPodInfo)

/** An ad event ("STARTED", "COMPLETED" ...) of [ad]. */
class AdEvent(val type: String, val ad: Ad)
