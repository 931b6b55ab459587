package util

/**
 * String checks shared by the mappers.
 */
object StringUtils {
    /** Whether [value] is [expected], ignoring case; null matches nothing. */
    fun matches(value: String?, expected: String): Boolean = value.equals(expected, ignoreCase = true)
}
