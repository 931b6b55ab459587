package version

/**
 * A dotted version name ("2.10.1") compared part by part as numbers; missing parts count as 0, so
 * "2.1" equals "2.1.0" and "2.10" is newer than "2.9".
 */
class Version private constructor(private val parts: List<Int>) : Comparable<Version> {

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    override fun equals(other: Any?): Boolean = other is Version && compareTo(other) == 0

    override fun hashCode(): Int = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString(): String = parts.joinToString(".")

    companion object {
        /** Throws NumberFormatException when a part is not a number (e.g. "", "1.x"). */
        @JvmStatic
        fun parse(name: String): Version = Version(name.trim().split('.').map { it.toInt() })
    }
}
