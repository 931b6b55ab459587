package app.control

import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.domain.model.cms.ApplicationStatus as DomainApplicationStatus

/**
 * Body of the application status read: asks the CMS for the status and tells ACTIVE from
 * MAINTENANCE.
 */
class ApplicationStatusLambda(
    val repository: ControlRepositoryImpl
) : suspend (CoroutineScope) -> DomainApplicationStatus {

    override suspend fun invoke(scope: CoroutineScope): DomainApplicationStatus {
        // There is no catch here, unlike fetchMetadata, so a failing status call throws to the
        // caller.
        val applicationStatus = repository.accedoControlService.getApplicationStatus()
        // Only the first status value means the application is active
        return when (applicationStatus.status.ordinal) {
            // Mapped by ordinal, so reordering the status enum changes the result, and any added
            // value becomes MAINTENANCE.
            0 -> DomainApplicationStatus.ACTIVE
            else -> DomainApplicationStatus.MAINTENANCE
        }
    }
}
