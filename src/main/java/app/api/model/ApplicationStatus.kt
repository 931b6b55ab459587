package app.api.model

/**
 * The application status the CMS reports, with its optional message.
 */
class ApplicationStatus(val status: Status, val message: String?) {
    /** Status names the CMS sends; ERROR stands for an answer that could not be had. */
    enum class Status { ACTIVE, MAINTENANCE, ERROR }
}
