/*
 * A shared callback that discards every String passed to it, as previews use.
 */
package app.login2

object NoOpTextChange : (String) -> Unit {
    override fun invoke(it: String) {}
}
