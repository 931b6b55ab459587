package app.api.model

/**
 * Log levels the CMS accepts, most severe first; [off] turns remote logging off.
 */
@Suppress("EnumEntryName")
enum class LogLevel(val priority: Int) {
    off(0),
    error(1),
    warn(2),
    info(3),
    debug(4),
}
