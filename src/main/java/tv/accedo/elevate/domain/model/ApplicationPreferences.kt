package tv.accedo.elevate.domain.model

/**
 * The user's app settings: the chosen locale code (empty until one is chosen) and whether
 * downloads wait for Wi-Fi.
 */
data class ApplicationPreferences(
    val localeCode: String = "",
    val downloadOnlyOnWifi: Boolean = true
)
