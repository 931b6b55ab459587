package tv.accedo.elevate.domain.model.account

/**
 * How the user signed in: with Google, with Facebook, with the app's own phone/OTP sign-in
 * (CUSTOM), or not known.
 */
enum class Provider {
    GOOGLE,
    FACEBOOK,
    CUSTOM,
    UNKNOWN;

    companion object {
        /**
         * Maps a Firebase sign-in provider id ("google.com", "facebook.com", others) to a
         * [Provider]; a missing id gives UNKNOWN, any other id CUSTOM.
         */
        fun getProvider(providerId: String?): Provider = when (providerId) {
            null -> UNKNOWN
            "google.com" -> GOOGLE
            "facebook.com" -> FACEBOOK
            else -> CUSTOM
        }
    }
}
