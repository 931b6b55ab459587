package app.downloads.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.strings.StringResources
import tv.app1001.android.R

private class SeasonHeader(private val seasonNumber: Int) : (LazyItemScope) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope) {
        // Text is the localized season label, one space, then the number, so seasonNumber 3 ends
        // in " 3".
        Text(
            text = StringResources.resolveString(R.string.season) + " " + seasonNumber,
            modifier = w.v1_2.h(androidx.activity.r_2.H(Modifier, 5)),
            color = c1.u_2.f,
        )
    }
}
