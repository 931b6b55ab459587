package app.player

class IntegerCallbackAdapter(private val callback: (Int?) -> Unit): (p1.o) -> Unit {
    /**
     * Converts the received value to a nullable Int before forwarding it.
     */
    override fun invoke(coordinates: p1.o) {
        callback(l2.j_2.b(coordinates.a()))
    }
}
