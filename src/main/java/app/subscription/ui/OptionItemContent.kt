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
    // index must lie within optionItems. A click on the plan hands its index to onSelectedSubscription.
    val option = optionItems[index]
    PlanItem(
        option,
        selectedSubscription,
        { onSelectedSubscription(index) }
    )
}
