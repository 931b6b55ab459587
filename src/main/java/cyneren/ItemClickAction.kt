package cyneren

/**
 * Zero-argument click handler that reports its fixed index to onClick.
 */
class ItemClickAction(val index: Int, val onClick: (Int) -> Unit): () -> Unit {
    override fun invoke() {
        onClick(index)
    }
}
