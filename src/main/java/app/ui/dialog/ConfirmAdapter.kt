package app.ui.dialog

// Adapts a plain callback to a text click handler; the clicked offset is ignored.
class ConfirmAdapter(private val action: () -> Unit) : (Int) -> Unit {
    /**
     * This does not close the dialog. onConfirm must hide it if that is needed.
     */
    override fun invoke(offset: Int) {
        action()
    }
}
