/*
 * Integer consumer that discards the value it receives, doing nothing at all.
 */
package app.ui.main

object NoOpIntConsumerAlt : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        
    }
}
