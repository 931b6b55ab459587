/*
 * Holds one rotary scroll reading as two pixel deltas and an uptime stamp, with value equality
 * over all three fields. equals and hashCode use the same fields, so events with equal fields
 * behave as one key in hash sets and maps.
 */
package app.input

class RotaryScrollEvent(
    val verticalScrollPixels: Float,
    val horizontalScrollPixels: Float,
    val uptimeMillis: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is RotaryScrollEvent) return false
        return other.verticalScrollPixels == verticalScrollPixels &&
            other.horizontalScrollPixels == horizontalScrollPixels &&
            other.uptimeMillis == uptimeMillis
    }

    override fun hashCode(): Int {
        var result = verticalScrollPixels.hashCode()
        // Mixes fields with the usual 31 multiplier, so swapping the vertical and horizontal
        // values usually changes the hash; overflow simply wraps.
        result = 31 * result + horizontalScrollPixels.hashCode()
        result = 31 * result + uptimeMillis.hashCode()
        return result
    }

    override fun toString(): String =
        "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels," +
            "horizontalScrollPixels=$horizontalScrollPixels,uptimeMillis=$uptimeMillis)"
}
