/*
 * Text-change callback that ignores its input, for read-only fields.
 */
package app.contentdetail.show

internal object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
