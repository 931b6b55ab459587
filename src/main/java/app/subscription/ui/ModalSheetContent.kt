package app.subscription.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

/**
 * Builds the redeem and contact-us actions and hands them, with every state holder, to
 * SubscriptionScaffold inside a full-width, horizontally centred lazy column.
 */
@Composable
fun ColumnScope.ModalSheetContent(
    uiState: State<SubscriptionViewState>,
    isCheckBoxSelected: MutableState<Boolean>,
    isAllowRedeemOption: Boolean,
    navController: a1.j_2,
    context: androidx.compose.ui.platform.j3_2,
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
    colors: a1.s_2,
    bottomSheetState: v.l_2,
    isProcessing: MutableState<Boolean>
) {

    val loading = uiState.value.isLoading
    // Runs on every recomposition, so the checkbox state always mirrors the current loading flag
    // and overrides any value set earlier.
    isCheckBoxSelected.value = loading
    // Both actions are rebuilt on each recomposition because they are not remembered.
    val redeemVoucherAction = RedeemVoucherAction(
        isAllowRedeemOption,
        navController,
        context,
        purchaseViewModel,
        errorMessage
    )
    val contactUsEmailAction = ContactUsEmailAction(
        context = appContext,
        supportMessage = supportMessage,
        supportEmail = supportEmailMessage,
        contactUsTitle = contactUsLabel
    )
    LazyColumn(
        modifier = androidx.activity.r_2.H(
            Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
            15
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SubscriptionScaffold(
            onDismiss,
            selectedIndex,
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
            isCheckBoxSelected,
            purchaseViewModel
        )
    }
}
