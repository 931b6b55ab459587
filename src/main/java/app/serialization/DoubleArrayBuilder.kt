/*
 * Holds a growable DoubleArray whose logical size starts at the given array's length; build
 * returns a copy trimmed to that size.
 */
package app.serialization

class DoubleArrayBuilder(bufferWithData: DoubleArray) : PrimitiveArrayBuilder<DoubleArray>() {
    private var buffer = bufferWithData
    private var size = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun build(): DoubleArray {
        return buffer.copyOf(size)
    }

    /**
     * Grows to at least double the old length: capacity 4 asked for 5 becomes 8, asked for 20
     * becomes 20.
     */
    override fun ensureCapacity(requestedSize: Int) {
        if (buffer.size < requestedSize) {
            val newSize = buffer.size * 2
            buffer = buffer.copyOf(if (requestedSize < newSize) newSize else requestedSize)
        }
    }

    override fun getPosition(): Int {
        return size
    }
}
