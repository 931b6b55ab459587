/*
 * A function that ignores its argument and returns null.
 */
package app.subscription.ui

internal object NullMapper : Function1<Any?, Nothing?> {
    override operator fun invoke(value: Any?) = null
}
