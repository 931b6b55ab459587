/*
 * Shows a full-screen message for an application status. ApplicationStatusError turns each status
 * into an icon, a title, a description and a button label, and passes them to ErrorContent.
 * ErrorContent stacks these parts in a centred column and hides any text part that is null or
 * empty. When the button is clicked, the status it was built for is handed back to the caller's
 * onStatusAction.
 */
package app.status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.trackScreen
import app.compose.row.ElevateDetailCTAButton
import app.compose.row.Surface
import app.strings.resolveString
import app.theme.ElevateDimens
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.ColorTokens
import tv.app1001.android.R
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * Full-screen error layout: icon, optional title, optional description and optional action button.
 */
@Composable
fun ErrorContent(
    icon: Int = R.drawable.generic_error,
    title : String?,
    description: String?,
    actionText: String?,
    onAction: () -> Unit = {}
) {
    Surface {
        // Fills the whole screen and centres the column in both directions, so short content sits
        // in the middle of the screen.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 68.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription means accessibility services skip the icon, so the
                // title and description carry the meaning.
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(96.dp)
                )
                Spacer(modifier = Modifier.size(30.dp))
                // The title is left out when it is null or empty, and this check is what makes the
                // title!! below safe. With GEOBLOCKED the title is null, so only the icon and the
                // description appear.
                if(title.isNullOrEmpty().not()) {
                    Text(
                        modifier = Modifier.padding(bottom = ElevateDimens.spacingXs),
                        text = title!!,
                        textAlign = TextAlign.Center,
                        fontSize = 20.sp,
                        color = LocalElevateColorPalette.current.contentColor,
                        style = MaterialTheme.typography.h4,
                    )
                }
                // The description is drawn in a lighter shade of the palette's content colour, so
                // it reads as secondary to the title.
                if(description.isNullOrEmpty().not()) {
                    Text(
                        text = description!!,
                        color = ColorTokens.lighten(LocalElevateColorPalette.current.contentColor),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2,
                        fontSize = 14.sp,
                    )
                }
                // This 40dp gap stays in place even when no button follows.
                Spacer(modifier = Modifier.size(40.dp))
                // The button only appears for a non-empty label. For a sideloaded status that is
                // not dismissible the label is null, so the screen has no button.
                if(actionText.isNullOrEmpty().not()) {
                    ElevateDetailCTAButton(onClick = onAction) {
                        Text(actionText!!)
                    }
                }
            }
        }
    }
    // The Unit key runs this effect once, when ErrorContent enters the composition. Recomposing
    // with new arguments does not call trackScreen again.
    LaunchedEffect(Unit) {
        trackScreen("Error Dialog", "error")
    }
}

/**
 * The status defaults to ERROR, and onStatusAction defaults to a no-op.
 */
@Composable
fun ApplicationStatusError(
    status: ApplicationStatus = ApplicationStatus.ERROR,
    onStatusAction: (status: ApplicationStatus)-> Unit = {},
    sideLoadDialogDismissible: Boolean = true
) {

    // Each when here is used as an expression over the enum and has no else branch. Adding a
    // status therefore fails to compile until all four mappings handle it. For example, OFFLINE
    // maps to the wifi_off icon.
    val icon = when (status) {
        ApplicationStatus.ACTIVE, ApplicationStatus.MAINTENANCE -> R.drawable.settings
        ApplicationStatus.NO_OP, ApplicationStatus.ERROR, ApplicationStatus.SIDELOADED, ApplicationStatus.FIREBASE_TOKEN_ERROR -> R.drawable.generic_error
        ApplicationStatus.OFFLINE -> R.drawable.wifi_off
        ApplicationStatus.GEOBLOCKED -> R.drawable.location_off
        ApplicationStatus.VPN_CONNECTED -> R.drawable.no_network
    }

    val title: String? = when (status) {
        ApplicationStatus.ACTIVE, ApplicationStatus.GEOBLOCKED -> null
        ApplicationStatus.MAINTENANCE -> stringResource(id = R.string.maintenceErrorTitle)
        ApplicationStatus.NO_OP, ApplicationStatus.ERROR -> stringResource(id = R.string.genericErrorTitle)
        ApplicationStatus.SIDELOADED -> stringResource(id = R.string.appIsSideloadedTitle)
        ApplicationStatus.OFFLINE -> stringResource(id = R.string.noInternetErrorTitle)
        ApplicationStatus.VPN_CONNECTED -> stringResource(id = R.string.vpnErrorMessageTitle)
        ApplicationStatus.FIREBASE_TOKEN_ERROR -> stringResource(id = R.string.genericErrorTitle)
    }

    val description: String? = when(status) {
        ApplicationStatus.ACTIVE -> null
        // NO_OP uses the maintenance description but the generic title, so it does not match
        // MAINTENANCE on every part.
        ApplicationStatus.MAINTENANCE, ApplicationStatus.NO_OP -> stringResource(id = R.string.maintenceErrorDescription)
        ApplicationStatus.ERROR -> stringResource(id = R.string.genericErrorDescription)
        ApplicationStatus.SIDELOADED -> stringResource(id = R.string.appIsSideloadedDescription)
        ApplicationStatus.OFFLINE -> stringResource(id = R.string.noInternetErrorDescription)
        ApplicationStatus.GEOBLOCKED -> stringResource(id = R.string.geoblockErrorDescription)
        ApplicationStatus.VPN_CONNECTED -> stringResource(id = R.string.vpnErrorMessage)
        ApplicationStatus.FIREBASE_TOKEN_ERROR -> stringResource(id = R.string.error_no_backend)
    }

    val actionText: String? = when (status) {
        ApplicationStatus.ACTIVE, ApplicationStatus.GEOBLOCKED -> null
        ApplicationStatus.MAINTENANCE, ApplicationStatus.NO_OP, ApplicationStatus.ERROR, ApplicationStatus.OFFLINE -> stringResource(id = R.string.tryAgain)
        // For SIDELOADED a label is given only when sideLoadDialogDismissible is true, using
        // resolveString rather than stringResource. Otherwise the label is null and no button is
        // drawn.
        ApplicationStatus.SIDELOADED -> if ( sideLoadDialogDismissible) resolveString(R.string.continueButton) else null
        ApplicationStatus.VPN_CONNECTED -> stringResource(id = R.string.tryAgain)
        // FIREBASE_TOKEN_ERROR shows a logout label. What the click does depends only on the
        // status the caller receives.
        ApplicationStatus.FIREBASE_TOKEN_ERROR -> stringResource(id = R.string.logout)
    }

    // The click lambda captures status, so onStatusAction learns which status the button belonged
    // to.
    ErrorContent(
        icon = icon,
        title = title,
        description = description,
        actionText = actionText,
        onAction = { onStatusAction(status) }
    )
}
