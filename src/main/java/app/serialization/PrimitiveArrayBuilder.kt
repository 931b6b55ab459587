package app.serialization

/**
 * Grows a primitive array while items are decoded: [getPosition] is the count written so far,
 * [ensureCapacity] makes room and [build] returns the filled part.
 */
abstract class PrimitiveArrayBuilder<Array> {
    abstract fun getPosition(): Int

    abstract fun ensureCapacity(requestedSize: Int)

    abstract fun build(): Array
}
