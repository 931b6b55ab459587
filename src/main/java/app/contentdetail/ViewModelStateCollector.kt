package app.contentdetail

/**
 * This overwrites any earlier contentId, so the last value passed wins.
 */
private fun BaseDetailsViewModel.collectContentId(value: String) {
    contentId = value
}
