package tv.accedo.elevate.domain.model.device

/**
 * Form factor the app runs on, from the `device` resource of the build.
 */
enum class DeviceType {
    Mobile,
    Tablet,
    Tv;

    companion object {
        /**
         * The type whose name matches [value], ignoring case; null when none does.
         */
        fun fromString(value: String): DeviceType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
