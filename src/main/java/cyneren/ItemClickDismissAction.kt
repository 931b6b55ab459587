package cyneren

/**
 * Reports the chosen index first, then dismisses, always in that order.
 */
class ItemClickDismissAction(val onDismiss: () -> Unit, val onItemClick: (Int) -> Unit): (Int) -> Unit{
    override fun invoke(idx: Int) {
        onItemClick(idx)
        onDismiss()
    }
}
