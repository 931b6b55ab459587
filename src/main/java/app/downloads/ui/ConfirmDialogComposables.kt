/*
 * Holds reusable composable lambdas that render localized Yes and No labels, typed as RowScope
 * content so they fit button slots, plus a download-delete confirmation title.
 */
package app.downloads.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.strings.localizedString
import tv.app1001.android.R

object ConfirmDialogComposables {

    val YES_BUTTON_CONTENT: @Composable RowScope.() -> Unit = {
        Text(localizedString(R.string.yes))
    }
    val NO_BUTTON_CONTENT: @Composable RowScope.() -> Unit = {
        Text(localizedString(R.string.no))
    }

    val DELETE_TITLE_CONTENT: @Composable () -> Unit = {
        Text(localizedString(R.string.download_delete_confirmation_title))
    }
}
