package app.lazy

class ScrollToItemCoroutine(
    @JvmField val state: LazyGridState,
    @JvmField val firstIndex: Int,
    @JvmField val scrollOffset: Int
) {
    fun invokeSuspend() {
        val measureResult = state.scrollPosition
        // The requested index and offset are applied on the next measure pass.
        measureResult.requestPosition(firstIndex, scrollOffset)
        measureResult.lastKnownFirstItemKey = null
        // Drop cached placement data so the next pass starts from the requested item
        state.placementAnimatorState.value?.let {
            it.keyToItemInfoMap.clear()
            it.keyToIndexMap = emptyMap()
            it.firstVisibleIndex = -1
        }
        // Without a remeasurement handle nothing is forced, and the request waits for the next
        // pass.
        state.remeasurementState.value?.forceRemeasure()
    }
}
