/*
 * Reacts to the current application status by recording an analytics event, moving navigation to
 * the screen that fits that status, and setting a flag for whether an update is required.
 * checkStatus does nothing unless shouldCheckStatus is true. It reads appStatusState afresh at
 * each step, so every branch sees the state's current value. Navigation options come from the
 * singleton option objects that pop back to "main" or "splash".
 */
package tv.accedo.elevate.app

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import app.analytics.Analytics
import app.di.ApplicationState
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import version.Version

class ApplicationStatusHandler(private val navController: NavHostController,
                                private val activity: ElevateActivity,
                                private val shouldCheckStatus:MutableState<Boolean>,
                                private val appStatusState: State<ApplicationState>,
                                private val updateAvailable: MutableState<Boolean>
) {

    fun checkStatus() {
        if (!shouldCheckStatus.value) {
            return
        }

        // Recorded before the status switch, so statuses that fall to the empty else branch are
        // still tracked.
        Analytics.getInstance().track {
            event = "app.status.changed"
            property("appStatusType",appStatusState.value.applicationStatus.name)
        }

        when (appStatusState.value.applicationStatus) {
            ApplicationStatus.NO_OP -> {
                // Go back to the splash screen when it is not shown and the back stack is deeper than the start
                val route = navController.currentBackStack.value.lastOrNull()?.destination?.route
                // For example, a back stack of three entries topped by anything other than
                // "splash" navigates, while a stack of two entries never does.
                if (route != "splash" && navController.currentBackStack.value.size > 2) {
                    // MainNavigateLambda pops up to and including "main" and launches single-top.
                    navController.navigate("splash", MainNavigateLambda)
                }
            }

            ApplicationStatus.VPN_CONNECTED,
            ApplicationStatus.MAINTENANCE,
            ApplicationStatus.GEOBLOCKED,
            ApplicationStatus.OFFLINE,
            ApplicationStatus.ERROR,
            ApplicationStatus.SIDELOADED -> {
                // The status name is substituted into the route, so OFFLINE becomes
                // "init-error?status=OFFLINE". SplashNavigateLambda removes "splash" and
                // everything above it.
                navController.navigate(
                        "init-error?status={applicationStatus}".replace(
                                "{applicationStatus}",
                                appStatusState.value.applicationStatus.name,
                        ), SplashNavigateLambda
                )
            }

            // The route is the same as for the other error statuses, but the options come from
            // SplashRetryNavigateLambda.
            ApplicationStatus.FIREBASE_TOKEN_ERROR -> {
                navController.navigate(
                        "init-error?status={applicationStatus}".replace(
                                "{applicationStatus}",
                                appStatusState.value.applicationStatus.name,
                        ), SplashRetryNavigateLambda
                )
            }

            ApplicationStatus.ACTIVE -> {
                // Drops only the top entry and then navigates to "main" without any extra
                // navigation options.
                navController.popBackStack()
                navController.navigate("main")
                // Notification permission not needed for Android 12 and lower
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    activity.notificationPermissionLauncher.launch(
                            Manifest.permission.POST_NOTIFICATIONS
                    )
                }
            }

            else -> {

            }
        }

        // The flag is true only for ACTIVE when the parsed minimum required version compares
        // greater than the installed version. Any exception thrown while reading or parsing either
        // version leaves it false rather than crashing the check.
        updateAvailable.value = try {
            if (appStatusState.value.applicationStatus == ApplicationStatus.ACTIVE) {
                (Version.parse(appStatusState.value.minRequiredVersionAndroid) > Version.parse(activity.appInfo.version))
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }
}
