/*
 * Draws the subscription sheet: a header, a list of plan options and a subscribe button, plus a
 * voucher overlay and a payment-status screen. SubscriptionScreen collects uiState from
 * SubscriptionsViewModel and hands parts of it down to HeaderSection, SubscriptionScaffold and
 * PlanList. Taps come back up as lambdas that write into model.uiState, so every change goes
 * through that one flow and then recomposes the screen. A purchase starts through the view model's
 * billingManager with the hosting activity, and Analytics events are sent when a plan is selected,
 * when it is confirmed and when payment completes. previewOptions builds random sample Option
 * lists.
 */
package app.subscription.ui

import app.analytics.Analytics
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import components.TopBar
import kotlin.random.Random
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.strings.localizedString
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.domain.model.cms.Feature
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.OptionType
import tv.accedo.elevate.domain.model.cms.PeriodType
import tv.accedo.elevate.domain.model.cms.Price
import tv.accedo.elevate.domain.model.cms.PriceUnit
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel
import tv.app1001.android.R

/**
 * Shows the header's title, subtitle and description, with the header image drawn in the same Box
 * over the text column. When subscriptionOptions is null the function returns before emitting
 * anything. A null header shows empty strings instead.
 */
@Composable
fun HeaderSection(modifier: Modifier = Modifier, subscriptionOptions: SubscriptionOptions?) {
  val sub = subscriptionOptions ?: return
  val header = sub.header

  Column(modifier.fillMaxWidth()) {
    Text(
        text = localizedString(header?.title.orEmpty()),
        modifier = modifier.padding(horizontal = 15.dp),
        color = LocalElevateColorPalette.current.textPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
    // A Box stacks its children, and the Image comes after the Column, so the image is drawn on
    // top of the subtitle and description at the top start corner, offset 10.dp down.
    Box {
      Column {
        Text(
            text = localizedString(header?.subtitle.orEmpty()),
            modifier = modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            color = LocalElevateColorPalette.current.textPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
        )
        Text(
            text = buildAnnotatedString { append(localizedString(header?.description.orEmpty())) },
            modifier = modifier.padding(horizontal = 12.dp),
            color = LocalElevateColorPalette.current.textPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
        )
        Spacer(Modifier.height(10.dp))
      }
      Image(
          painter = painterResource(R.drawable.sub_header),
          contentDescription = "header",
          modifier = Modifier.padding(top = 10.dp),
      )
    }
  }
}

/**
 * Lays out only the top bar, with a back button as the navigation icon and SheetHeader in the
 * actions slot. onBack defaults to NoOpAction, so the back icon does nothing unless a caller
 * passes a handler. SubscriptionScreen passes only onDismiss.
 */
@Composable
fun SubscriptionScaffold(
    onDismiss: () -> Unit,
    viewState: SubscriptionViewState,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = NoOpAction,
) {
  Column(modifier = modifier.wrapContentHeight()) {
    // The top bar is always laid out left to right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
      TopBar(
          navigationIcon = { BackButton(onBack)() },
          title = {},
          actions = { SheetHeader(uiState = viewState, onDismiss = onDismiss) },
      )
    }
  }
}

/**
 * Sets the status and navigation bar colors through Accompanist's SystemUiController. SideEffect
 * runs after every successful composition, so the colors are applied again whenever this
 * recomposes with new values.
 */
@Composable
fun SetSystemBarColors(
    controller: SystemUiController = rememberSystemUiController(),
    navigationBarColor: Color = LocalElevateColorPalette.current.surface,
    statusBarColor: Color = LocalElevateColorPalette.current.background,
) {
  // Icon brightness of both bars follows the navigation bar color
  SideEffect {
    // A color counts as light above 0.5 luminance. White, at 1.0, gives dark icons, and black, at
    // 0.0, gives light ones.
    controller.setStatusBarColor(statusBarColor, darkIcons = navigationBarColor.luminance() > 0.5f)
    // navigationBarContrastEnforced = false asks the system not to add its own contrast scrim
    // behind the navigation bar.
    controller.setNavigationBarColor(
        navigationBarColor,
        darkIcons = navigationBarColor.luminance() > 0.5f,
        navigationBarContrastEnforced = false,
    )
  }
}

/**
 * Draws one selectable plan card: a radio icon, the title and an optional recommended tag, the
 * price on the trailing side, and then the feature rows. A tap anywhere on the card reports this
 * option through onOptionSelected.
 */
@Composable
fun PlanItem(
    option: Option,
    selectedOption: Option?,
    onOptionSelected: (Option) -> Unit,
) {
  // Selection is decided by Option equality with the selected option. A null selectedOption leaves
  // every card unselected.
  val selected = option == selectedOption

  Column(
      modifier = Modifier
          .fillMaxWidth()
          .border(
              1.dp,
              if (selected) LocalElevateColorPalette.current.accent else Color.LightGray,
              RoundedCornerShape(10.dp),
          )
          .clickable { onOptionSelected(option) },
  ) {
    Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
      Icon(
          painter = painterResource(if (selected) R.drawable.radio_selected else R.drawable.radio_unselected),
          contentDescription = "option selector",
          modifier = Modifier.size(24.dp),
          tint = if (selected) LocalElevateColorPalette.current.accent else Color.Gray,
      )
      // weight(1f) lets the title column take the width left over, which pushes the price column
      // to the trailing edge.
      Column(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
        Text(
            text = localizedString(option.title.orEmpty()),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
        val recommended = option.recommended
        if (recommended != null) {
          Spacer(Modifier.height(5.dp))
          Text(
              text = localizedString(recommended),
              color = LocalElevateColorPalette.current.accent,
              fontSize = 10.sp,
              fontWeight = FontWeight.Medium,
          )
        }
      }
      Spacer(Modifier.width(10.dp))
      // trailing: plan price
      if (option.price != null) {
        val period = localizedString(option.period?.name.orEmpty())
        Column {
          val currencySymbol = option.price?.default?.currencySymbol
          val amount = option.price?.default?.amount
          Text(
              text = "$currencySymbol$amount/$period",
              fontSize = 16.sp,
              fontWeight = FontWeight.Bold,
          )
          // Only yearly plans get a second, smaller line with the per-month equivalent,
          // right-aligned under the main price.
          if (option.period == PeriodType.yearly) {
            val monthlyCurrencySymbol = option.pricePerMonth?.default?.currencySymbol
            // "%.2f" rounds to two decimals, so 500.0 shows as "500.00" and 41.666 as "41.67".
            val monthlyAmount = "%.2f".format(option.pricePerMonth?.default?.amount)
            val frequency = option.pricePerMonth?.default?.frequency.orEmpty()
            Text(
                text = "$monthlyCurrencySymbol$monthlyAmount/${localizedString(frequency)}",
                modifier = Modifier.align(Alignment.End),
                color = Color.DarkGray,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
            )
          }
        }
      }
    }
    // The feature block and its bottom spacer are drawn only when the list is non-null and has at
    // least one entry.
    if (!option.features.isNullOrEmpty()) {
      Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
        option.features?.forEach { feature ->
          Row(modifier = Modifier.padding(vertical = 2.dp)) {
            Text(
                text = localizedString(feature.feature),
                modifier = Modifier.weight(1f),
                color = if (feature.highlighted == true) {
                  LocalElevateColorPalette.current.accent
                } else {
                  LocalElevateColorPalette.current.textSecondary
                },
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
            )
            Icon(
                painter = painterResource(R.drawable.radio_selected),
                contentDescription = "",
                modifier = Modifier.size(10.dp),
                tint = if (feature.highlighted == true) {
                  LocalElevateColorPalette.current.accent
                } else {
                  LocalElevateColorPalette.current.textSecondary
                },
            )
          }
        }
      }
      Spacer(Modifier.height(15.dp))
    }
  }
}

/**
 * Shows the plans in a LazyColumn spaced 16.dp apart. Each row receives the same selectedOption
 * and callback, so the highlight moves when the caller updates its state. Items are keyed by
 * position.
 */
@Composable
fun PlanList(
    plansOptions: List<Option>,
    selectedOption: Option?,
    modifier: Modifier = Modifier,
    onOptionSelected: (Option) -> Unit,
) {
  LazyColumn(
      modifier = modifier,
      contentPadding = PaddingValues(8.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    items(plansOptions) { option ->
      PlanItem(option = option, selectedOption = selectedOption, onOptionSelected = onOptionSelected)
    }
  }
}

/**
 * Builds five Options with random period, type, feature count and recommended tag. Each call gives
 * different results, while every price field is fixed at 500.0.
 */
fun previewOptions(): List<Option> {
  return List(5) {
    val featuresCount = (1..4).random()
    val features = List(featuresCount) {
      // Feature names come from the index, "feature0" up to at most "feature3", and each feature
      // is highlighted at random.
      Feature(it.let { "feature" + it }, Random.nextBoolean())
    }
    val type = PeriodType.values().random()

    val price = Price(PriceUnit(500.0), PriceUnit(500.0), PriceUnit(500.0))
    val pricePerMonth = Price(PriceUnit(500.0), PriceUnit(500.0), PriceUnit(500.0))

    Option(
      features = features,
      period = type,
      planId = "planId",
      price = price,
      pricePerMonth = pricePerMonth,
      recommended = listOf("recommended", null).random(),
      title = "title",
      type = OptionType.values().random(),
    )
  }
}

/**
 * Connects the view model to the UI. It reads uiState, forwards selections and purchases, shows
 * the voucher overlay when its flag is set, and always composes the payment-status VoucherScreen
 * at the end.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionScreen(
    model: SubscriptionsViewModel = hiltViewModel(),
    navigateUp: () -> Unit,
    subscribeSucceeded: () -> Unit,
    openPrivacyAndPolicy: () -> Unit,
    openTermsOfService: () -> Unit,
) {
  // The State object is kept as well as the delegated value, so that StoreSuccessTracker and
  // PlanConfirmedEvent can read the current value when they run, not a snapshot.
  val uiState = model.uiState.collectAsStateWithLifecycle()
  val viewState by uiState
  // This cast requires the screen to be hosted in an AppCompatActivity; any other context makes it
  // throw ClassCastException. The activity is needed by launchPurchase.
  val activity = LocalContext.current as AppCompatActivity
  // Falls back to an empty plan list if the options, their inner options or the list itself are
  // null.
  val plansOptions = viewState.subscriptionOptions?.subscriptionOptions?.options ?: emptyList()
  val isVoucherDialogVisible = model.isVoucherDialogVisible.collectAsStateWithLifecycle()
  val voucherMessage = model.userMuid()

  // The status bar gets the accent color at full alpha, the same as the outer Column's background,
  // so the two meet without a visible seam.
  SetSystemBarColors(
      navigationBarColor = LocalElevateColorPalette.current.surface,
      statusBarColor = LocalElevateColorPalette.current.accent.copy(alpha = 1f),
  )
  // With ReturnFalse as confirmValueChange, the sheet refuses every requested state change, and
  // skipPartiallyExpanded removes the half-open state.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = ReturnFalse)

  // Back presses are swallowed while a purchase is loading, so the user cannot leave mid-payment.
  BackHandler {
    if (!viewState.isLoading) {
      navigateUp()
    }
  }

  // The voucher overlay is composed only while the view model's flag is true. Dismissing it sends
  // an analytics event and clears the flag.
  if (isVoucherDialogVisible.value) {
    VoucherScreen(
        viewModel = model,
        modalBottomSheetState = sheetState,
        userMuid = voucherMessage,
        onDismiss = {
          Analytics.get().track(VoucherScreenLeftEvent)
          model.setVoucherDialogVisible(false)
        },
        redeemSucceeded = {
          model.viewModelScope.launch { model.onVoucherRedeemed(subscribeSucceeded) }
        },
        openPrivacyAndPolicy = openPrivacyAndPolicy,
        openTermsOfService = openTermsOfService,
    )
  }

  Column(modifier = Modifier.background(LocalElevateColorPalette.current.accent.copy(alpha = 1f))) {
    SubscriptionScaffold(onDismiss = navigateUp, viewState = viewState)
    HeaderSection(Modifier.wrapContentHeight(), viewState.subscriptionOptions)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .background(LocalElevateColorPalette.current.background),
    ) {
      Text(
          text = localizedString(viewState.subscriptionOptions?.subscriptionOptions?.title.orEmpty()),
          modifier = Modifier.padding(horizontal = 15.dp),
          color = Color.White,
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold,
      )
      // Every selection sends one analytics event, a voucher event or a plan event, before the new
      // plan is written into uiState. That write recomposes the list with the new highlight.
      PlanList(
          plansOptions = plansOptions,
          selectedOption = viewState.selectedPlan,
          modifier = Modifier.navigationBarsPadding(),
          onOptionSelected = { plan ->
            if (plan.type == OptionType.redeemVoucher) {
              Analytics.get().track(VoucherSelectedEvent)
            } else {
              Analytics.get().track(PlanSelectedEvent(plan))
            }
            model.uiState.update { it.copy(selectedPlan = plan) }
          },
      )
      // With a voucher option selected, the button opens the voucher overlay instead of
      // purchasing. Otherwise it marks the state as loading, clears any error and starts billing
      // for the selected plan.
      Button(
          onClick = {
            val selectedType = viewState.selectedPlan?.type
            if (selectedType == OptionType.redeemVoucher) {
              model.setVoucherDialogVisible(true)
              Analytics.get().track(VoucherSelectedTracker)
            } else {
              model.uiState.update { it.copy(isLoading = true, isError = false) }
              // The plan is read back from the flow after the update, and the !! needs a plan to
              // have been selected before this branch runs.
              val selectedPlan = model.uiState.value.selectedPlan!!
              model.billingManager.launchPurchase(activity, selectedPlan)
              Analytics.get().track(PlanConfirmedEvent(uiState))
            }
          },
          modifier = Modifier
              .fillMaxWidth()
              .heightIn(min = 54.dp)
              .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
          enabled = !viewState.isLoading,
          shape = RoundedCornerShape(8.dp),
          colors = ButtonDefaults.buttonColors(
              backgroundColor = LocalElevateColorPalette.current.accent,
              contentColor = LocalElevateColorPalette.current.accent,
              disabledBackgroundColor = LocalElevateColorPalette.current.disabled,
          ),
      ) {
        // While loading, the button is disabled and shows a small spinner in place of its label.
        if (viewState.isLoading) {
          CircularProgressIndicator(
              modifier = Modifier.size(15.dp),
              color = LocalElevateColorPalette.current.background,
              strokeWidth = 2.dp,
          )
        } else {
          Text(
              text = localizedString(R.string.subscribe),
              color = LocalElevateColorPalette.current.textPrimary,
              fontSize = 16.sp,
              fontWeight = FontWeight.Bold,
          )
        }
      }
    }
  }

  // Keyed on subscriptionStatus, the effect reruns each time the status changes. The success event
  // is sent once for each change into PaymentCompleted, not on every recomposition.
  LaunchedEffect(viewState.subscriptionStatus) {
    if (viewState.subscriptionStatus is PaymentState.PaymentCompleted) {
      Analytics.get().track(StoreSuccessTracker(uiState))
    }
  }

  // This status screen is always composed; its visibility comes from
  // showSubscriptionPaymentStatus. The first lambda is a retry that sets loading, hides the status
  // and clears the error. The last lambda sends the exit event and then hands control to
  // subscribeSucceeded.
  VoucherScreen(
      viewState.showSubscriptionPaymentStatus,
      viewState.subscriptionStatus,
      viewState.isLoading,
      model::clearPaymentStatus,
      navigateUp,
      {
        model.uiState.update {
          it.copy(isLoading = true, showSubscriptionPaymentStatus = false, isError = false)
        }
        // These reads come after the update, so they see the values just written.
        val purchase = model.uiState.value.tempPurchase
        // Process the stored purchase again instead of starting a new one
        if (model.uiState.value.subscriptionStatus == PaymentState.PaymentRetry && purchase != null) {
          model.viewModelScope.launch { model.verifyPurchase(purchase) }
        } else {
          // Any retry that is not PaymentRetry with a stored purchase starts a completely new
          // purchase, which again needs a plan to be selected.
          val selectedPlan = model.uiState.value.selectedPlan!!
          model.billingManager.launchPurchase(activity, selectedPlan)
        }
      },
      {
        Analytics.get().trackEvent("svod_exit_successful_payment")
        subscribeSucceeded()
      },
  )
}
