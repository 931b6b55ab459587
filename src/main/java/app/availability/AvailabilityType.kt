package app.availability

/**
 * The kind of network the device is connected through (connectivity's NetworkConnection).
 */
enum class AvailabilityType {
    ETHERNET,
    WIFI,
    CELLULAR
}
