package app.compose.row

/** The two ends of the download progress animation: from no progress to the current progress. */
enum class ProgressPhase { START, END }
