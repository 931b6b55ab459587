/*
 * Composes the subscription sheet body inside a ColumnScope. It reads isLoading from uiState and
 * builds the redeem and contact-us action objects from the given state and context. It then adds
 * VoucherLazyColumnContent's items to a padded lazy column. Nothing here handles clicks itself;
 * actions and callbacks are only passed on.
 */
package app.subscription.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

/**
 * Builds the redeem and contact-us actions and hands them, with every state holder, to
 * VoucherLazyColumnContent inside a full-width, horizontally centred lazy column; selectedIndex is
 * the lock countdown in seconds that the redeem button shows.
 */
@Composable
fun ColumnScope.ModalSheetContent(
    uiState: State<SubscriptionViewState>,
    isCheckBoxSelected: MutableState<Boolean>,
    isAllowRedeemOption: Boolean,
    navController: FocusManager,
    context: SoftwareKeyboardController?,
    purchaseViewModel: SubscriptionsViewModel,
    errorMessage: MutableState<String>,
    appContext: Context,
    supportMessage: String,
    supportEmailMessage: String,
    contactUsLabel: String,
    onDismiss: () -> Unit,
    selectedIndex: Int,
    onSubscribe: () -> Unit,
    onRestorePurchase: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    colors: FocusRequester,
    bottomSheetState: MutableInteractionSource,
    isProcessing: MutableState<Boolean>
) {

    val loading = uiState.value.isLoading
    // This runs on every recomposition, so isCheckBoxSelected is reset to the loading flag each
    // time. A value set elsewhere lasts only until the next recomposition.
    isCheckBoxSelected.value = loading
    val redeemVoucherAction = RedeemVoucherAction(
        isAllowRedeemOption,
        navController,
        context,
        purchaseViewModel,
        errorMessage
    )
    // Note the mapping: supportEmailMessage is the recipient, contactUsLabel the subject and
    // supportMessage the body.
    val contactUsEmailAction = ContactUsEmailAction(
        context = appContext,
        recipient = supportEmailMessage,
        subject = contactUsLabel,
        body = supportMessage
    )
    LazyColumn(
        modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally).padding(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The second argument is the literal 0, while selectedIndex goes in thirteenth position.
        // The returned content is invoked with this LazyColumn's list scope to add its items.
        VoucherLazyColumnContent(
            onDismiss,
            0,
            uiState,
            onSubscribe,
            contactUsEmailAction,
            redeemVoucherAction,
            onRestorePurchase,
            onPrivacyPolicy,
            colors,
            errorMessage,
            bottomSheetState,
            isProcessing,
            selectedIndex,
            isCheckBoxSelected,
            purchaseViewModel
        ).invoke(this)
    }
}
