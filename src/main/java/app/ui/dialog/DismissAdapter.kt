package app.ui.dialog

// Adapts a plain callback to a text click handler; the clicked offset is ignored.
class DismissAdapter(private val action: () -> Unit) : (Int) -> Unit {
    /**
     * Built under a remember keyed on the callback, so it is replaced only when the callback
     * changes.
     */
    override fun invoke(offset: Int) {
        action()
    }
}
