/*
 * Builds the voucher redemption bottom sheet: a code entry field, an error line, a lock countdown,
 * legal and support links, and a success view that replaces the form once a redemption succeeds.
 * VoucherScreen reads the redemption state, lock flag and countdown from SubscriptionsViewModel
 * and passes the typed code to the redeem action when the keyboard's Done key is pressed. It
 * resets the view model's state when the screen first enters composition. Separate effects then
 * start the lock timer and send analytics whenever the relevant state fields change. The smaller
 * composables only render what they are given and report taps back through callbacks.
 */
package app.subscription.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.update
import org.json.JSONArray
import timber.log.Timber
import app.strings.StringResources
import app.theme.ElevateTheme
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.ColorTokens
import app.analytics.analyticsTracker
import app.callbacks.voucherForAnalytics
import tv.accedo.elevate.domain.model.subscription.ErrorData
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel
import tv.app1001.android.R

/**
 * Renders two tappable paragraphs, one with the privacy policy and terms links and one with the
 * support link. Each text segment carries a string annotation, and a tap looks up the annotations
 * at the tapped character offset. The item of the first annotation found is matched against
 * PRIVACY_POLICY, TERMS_OF_SERVICE or CONTACT_US to pick the callback. Any other item, such as
 * intro, assistance or the comma tag, falls through the when and does nothing.
 */
@Composable
fun VoucherHelpFooter(
    contactUs: () -> Unit,
    openPrivacyAndPolicy: () -> Unit,
    openTermsOfService: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // Resolved once per composition and reused inside the builder, so the link label and the
    // annotated text come from the same string.
    val termsOfService = StringResources.resolveString(R.string.termsOfService)
    val privacyPolicy = StringResources.resolveString(R.string.privacyPolicy)

    val privacyPolicyTextBuilder = buildAnnotatedString {
        withStyle(style = SpanStyle(color = LocalElevateColorPalette.current.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)) {
            pushStringAnnotation("intro", "intro")
            append(StringResources.resolveString(R.string.byTappingRedeem))
        }
        withStyle(style = SpanStyle(color = LocalElevateColorPalette.current.accent, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)) {
            // The annotation item, not its tag, is what the click handler compares, so a rename
            // here must also change the matching branch below.
            pushStringAnnotation("privacyPolicy", "PRIVACY_POLICY")
            append(" $privacyPolicy")
        }
        withStyle(style = SpanStyle(color = LocalElevateColorPalette.current.textSecondary, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)) {
            pushStringAnnotation(",", ",")
            append(" , ")
        }
        withStyle(style = SpanStyle(color = LocalElevateColorPalette.current.accent, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)) {
            pushStringAnnotation("termsOfService", "TERMS_OF_SERVICE")
            append(" $termsOfService")
        }
    }


    // Its layout follows the first paragraph, but only CONTACT_US has a handler, so the other
    // segments are display-only.
    val helpTextBuilder = buildAnnotatedString {
        withStyle(style = SpanStyle(color = LocalElevateColorPalette.current.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)) {
            pushStringAnnotation("assistance", "assistance")
            append(StringResources.resolveString(R.string.assistanceWithRedeeming))
        }
        withStyle(style = SpanStyle(color = LocalElevateColorPalette.current.accent, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)) {
            pushStringAnnotation("contactSupport", "CONTACT_US")
            append(" ${StringResources.resolveString(R.string.contactSupportTeam)}")
        }
        withStyle(style = SpanStyle(color = LocalElevateColorPalette.current.textSecondary, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)) {
            pushStringAnnotation(",", ",")
            append(" . ")
        }
    }


    Column(modifier = modifier.fillMaxWidth()) {
        // The annotation item under the tapped offset decides which link was hit
        ClickableText(
            text = privacyPolicyTextBuilder,
            modifier = modifier.padding(horizontal = 10.dp),
            style = TextStyle(textDirection = TextDirection.Content),
            onClick = { offset ->
                when (privacyPolicyTextBuilder.getStringAnnotations(offset, offset).firstOrNull()?.item) {
                    "PRIVACY_POLICY" -> openPrivacyAndPolicy()
                    "TERMS_OF_SERVICE" -> openTermsOfService()
                }
            }
        )

        // The shared modifier from the caller is also applied to the spacer and to both texts, so
        // a padding passed in by a caller is applied to each of them as well.
        Spacer(modifier = modifier.height(10.dp))

        ClickableText(
            text = helpTextBuilder,
            modifier = modifier.padding(horizontal = 10.dp),
            style = TextStyle(textDirection = TextDirection.Content),
            onClick = { offset ->
                when (helpTextBuilder.getStringAnnotations(offset, offset).firstOrNull()?.item) {
                    "CONTACT_US" -> contactUs()
                }
            }
        )
    }
}




/**
 * Shows a single error line under the code field, but only when the field is not empty and the
 * state reports an error. Example of the attempts parsing: "2" becomes 2 and picks the
 * attempts-before-lock text; "5" becomes 5, which is above 3, and picks the generic incorrect
 * text; null or "abc" become 0 and also pick the generic text.
 */
@Composable
fun ColumnScope.VoucherErrorMessage(
    voucherCode: String,
    viewState: SubscriptionViewState,
    modifier: Modifier = Modifier,
) {

    if (voucherCode.isNotEmpty() && viewState.isError) {

        val errorData = viewState.errorData
        // A missing or non-numeric attempts value becomes 0, which the branch below treats like
        // "no count known".
        val attempts = errorData?.attempts?.toIntOrNull() ?: 0


        val message = when (viewState.errorCode) {
            "INVALID_VOUCHER_CODE" -> {
                // Only counts from 1 to 3 get the countdown-style warning; 0 and anything above 3
                // fall back to the plain message.
                if (attempts > 3 || attempts == 0) {
                    StringResources.resolveString(R.string.voucherSeemsIncorrect)

                } else {
                    // The raw attempts string is formatted in, not the parsed Int, so the text
                    // shows the value exactly as the server sent it.
                    StringResources.formatString(R.string.attemptsBeforeLock, *arrayOf(errorData?.attempts.toString()))
                }
            }

            "USER_BLOCKED" -> StringResources.resolveString(R.string.voucherPermaBlock)
            "TOO_MANY_ATTEMPTS" -> StringResources.resolveString(R.string.youReachedMaximumAttempts)

            else -> StringResources.resolveString(R.string.unknown_error_description)
        }

        Text(
            text = message,
            modifier = modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 10.dp),
            color = LocalElevateColorPalette.current.error,
            fontSize = 14.sp,
            fontWeight = FontWeight.Black,
            style = TextStyle(textDecoration = TextDecoration.None)
        )

    }
}

/**
 * Confirmation view shown instead of the form after a successful redemption; both the system back
 * gesture and the button end the flow through redeemSucceeded.
 */
@Composable
fun RedeemSuccessContent(
    modifier: Modifier,
    redeemSucceeded: () -> Unit,
) {
    // While this view is composed, back presses go to redeemSucceeded instead of closing the sheet
    // through its own dismiss path.
    BackHandler {
        redeemSucceeded()
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = StringResources.resolveString(R.string.congratulationsWelcomeToPremium),
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            color = LocalElevateColorPalette.current.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = modifier.height(20.dp))

        Icon(
            painter = painterResource(R.drawable.premium_logo),
            contentDescription = "voucher redeemed successfully",
            tint = LocalElevateColorPalette.current.accent
        )

        Spacer(modifier = modifier.height(20.dp))

        Text(
            text = StringResources.resolveString(R.string.voucherSuccessfullyRedeemed),
            modifier = modifier
                .padding(horizontal = 10.dp),
            color = LocalElevateColorPalette.current.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = modifier.height(10.dp))

        Text(
            text = StringResources.resolveString(R.string.happyStreaming),
            modifier = modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center),
            color = LocalElevateColorPalette.current.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = modifier.height(20.dp))


        // Uses a fresh Modifier rather than the passed one, so the button's size does not depend
        // on what the caller supplied.
        Button(
            onClick = {
                redeemSucceeded()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .padding(horizontal = 10.dp),
            shape = RoundedCornerShape(5),
            colors = ButtonDefaults.buttonColors(
                contentColor = LocalElevateColorPalette.current.accent,
                backgroundColor = LocalElevateColorPalette.current.accent,
                disabledBackgroundColor = ColorTokens.darken(LocalElevateColorPalette.current.accent)
            )
        ) {
            Text(text = StringResources.resolveString(R.string.startWatching))
        }
    }
}

/**
 * Owns the typed code as local state and reads everything else from the view model. The form and
 * the success view are mutually exclusive, with the choice driven by isRedeemedSuccess.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun VoucherScreen(
    viewModel: SubscriptionsViewModel = hiltViewModel(),
    modalBottomSheetState: SheetState,
    userMuid: String,
    onDismiss: () -> Unit,
    redeemSucceeded: () -> Unit,
    openPrivacyAndPolicy: () -> Unit,
    openTermsOfService: () -> Unit,
) {

    // The typed code lives only in this composition, so it starts empty each time the sheet is
    // composed again.
    val voucherCodeState = remember { mutableStateOf("") }
    val interactionSource = remember { MutableInteractionSource() }
    // Disables the text field while true; together with countdownSeconds it drives the visible
    // lock timer.
    val isLocked = viewModel.isVoucherLocked.collectAsState().value
    val countdownSeconds = viewModel.lockCountdownSeconds.collectAsState().value
    val focusRequester = remember { FocusRequester() }
    val isTextFieldFocused = remember { mutableStateOf(false) }


    val voucherCode by voucherCodeState
    val viewState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current


    val context = LocalContext.current
    // Resolved during composition so the contactUs lambda only has to read plain strings when it
    // runs.
    val contactUsEmailAddress = StringResources.resolveString(R.string.contactUsEmailAddress)
    val contactUsEmailSubject = StringResources.resolveString(R.string.contactUsEmailSubject)
    // The body ends with a new line holding the subject text, a colon and userMuid, so support can
    // identify the account.
    val contactUsEmailBody = StringResources.resolveString(R.string.contactUsEmailBody) +
        "\n" + StringResources.resolveString(R.string.contactUsEmailSubject) + ":" + userMuid

    // LaunchedEffect to reset state on first launch
    LaunchedEffect("firstLaunch") {
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                isRedeemedSuccess = false,
                isError = false,
                errorCode = "UNKNOWN",
                errorData = ErrorData()
            )
        }
    }
    val firstLaunch = remember { mutableStateOf(true) }
    // Too many wrong codes lock the input: the lock countdown starts from the answer's remaining time.
    val lockState = rememberUpdatedState(viewState)
    // Keyed on errorCode, so the timer starts only when the code changes to TOO_MANY_ATTEMPTS;
    // repeated answers with the same code do not restart it. The reset above sets "UNKNOWN", which
    // lets a later lock change the key again.
    LaunchedEffect(viewState.errorCode) {
        // lockState comes from rememberUpdatedState, so the running coroutine always sees the
        // latest view state instead of the one captured at launch.
        if (viewState.errorCode == "TOO_MANY_ATTEMPTS") VoucherTimerCoroutine(viewModel, lockState)
    }

    // Handle success or failure of voucher redemption
    val tracker = analyticsTracker()
    // Re-runs whenever any of the three keys changes, so each further failed attempt that updates
    // failedVoucherAttempts can send its own event.
    LaunchedEffect(viewState.isRedeemedSuccess, viewState.isError, viewState.failedVoucherAttempts) {
        // Success is checked first, so if both flags were somehow set only the success event would
        // be sent.
        if (viewState.isRedeemedSuccess) {
            tracker.track {
                name = "successful_voucher_entered"
                put("attempts", viewState.failedVoucherAttempts.toString())
                // The list of rejected codes is serialized into one JSON array string, because the
                // event values set here are all strings.
                val failedVouchers = JSONArray(viewState.failedVouchersCode.toTypedArray())
                put("attemptedVouchers", failedVouchers.toString())

                // Reads voucherCode at the moment the effect runs, which is the current field
                // content, not necessarily the code that was submitted.
                put("voucher", voucherForAnalytics(voucherCode))
            }
        } else if (viewState.isError) {
            Timber.d("redeemVoucherState.errorCode = ${viewState.errorCode}")
            tracker.track {
                name = "invalid_voucher_entered"
                put("voucher", voucherForAnalytics(voucherCode))
            }
        }
    }

    ElevateTheme {
        ModalBottomSheet(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalElevateColorPalette.current.background),
            sheetState = modalBottomSheetState,
            containerColor = LocalElevateColorPalette.current.background,
            dragHandle = {},
            onDismissRequest = { onDismiss() },
        ) {
            if (viewState.isRedeemedSuccess) {
                RedeemSuccessContent(
                    modifier = Modifier,
                    redeemSucceeded = redeemSucceeded,
                )
            } else {
                // The field is disabled while isLocked is true, which blocks both typing and the
                // Done action.
                TextField(
                    value = voucherCode,
                    onValueChange = {
                        voucherCodeState.value = it
                        firstLaunch.value = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .focusRequester(focusRequester)
                        .onFocusChanged { isTextFieldFocused.value = it.isFocused },
                    enabled = !isLocked,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        RedeemVoucherAction(viewState.isLoading, focusManager, keyboardController, viewModel, voucherCodeState)()
                    }),
                    interactionSource = interactionSource,
                )

                // formatCountdown returns an empty string at 0 or below, so an expired timer shows
                // nothing even if the lock flag is still true.
                if (isLocked) {
                    Text(text = formatCountdown(countdownSeconds))
                }

                VoucherErrorMessage(
                    voucherCode = voucherCode,
                    viewState = viewState,
                )

                VoucherHelpFooter(
                    contactUs = {
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:")
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(contactUsEmailAddress))
                            putExtra(Intent.EXTRA_SUBJECT, contactUsEmailSubject)
                            putExtra(Intent.EXTRA_TEXT, contactUsEmailBody)
                        }
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Timber.w(e, "No email app available")
                        }
                    },
                    openPrivacyAndPolicy = openPrivacyAndPolicy,
                    openTermsOfService = openTermsOfService,
                )
            }
        }
    }
}

/**
 * Splits a second count into hours, minutes and seconds. Example: 3725 gives 1 hour, (3725 % 3600)
 * / 60 = 2 minutes and 3725 % 60 = 5 seconds, so "01 : 02 : 05". Hours are not capped, so 360000
 * gives "100 : 00 : 00". Zero or negative input returns an empty string.
 */
fun formatCountdown(seconds: Int): String {
    if (seconds > 0) {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60

        return "${hours.padTwoDigits()} : ${minutes.padTwoDigits()} : ${remainingSeconds.padTwoDigits()}"

    } else {
        return ""
    }
}

/**
 * Adds a leading zero below 10, so 7 becomes "07" and 12 stays "12".
 */
fun Int.padTwoDigits(): String {
    return if (this < 10) "0$this" else "$this"
}
