package app.subscription.ui

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.cms.Option

@Composable
fun OptionItemContent(
    optionItems: List<Option>,
    selectedSubscription: Option,
    onSelectedSubscription: (Int) -> Unit,
    index: Int
) {
    // index must lie within optionItems. onSelectedSubscription is forwarded to PlanItem as is.
    val option = optionItems[index]
    PlanItem(
        option,
        selectedSubscription,
        onSelectedSubscription
    )
}
