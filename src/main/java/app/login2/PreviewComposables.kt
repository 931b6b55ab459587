/*
 * Holds composable lambdas for previewing login pieces: a phone field with fixed sample digits,
 * one sample country, an error state and no-op callbacks, a resolved search label, and a 20 dp
 * search icon without a content description.
 */
package app.login2

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.country.CountryData
import app.login.LoginState
import app.strings.StringResources
import tv.app1001.android.R

object PreviewComposables {
    // Previews
    private val PhoneFieldPreview = @Composable {
        // Both callbacks ignore input, so typing or picking a code leaves the shown text and
        // selection unchanged.
        PhoneNumberWithCountryCodeField(
            textValue = TextFieldValue("600000000"),
            onTextChange = NoOpFieldChange,
            onSelectedCode = NoOpTextChange,
            loginState = LoginState(
                isError = true,
                countryData = listOf(CountryData("", "+34", "Spain"))
            ),
        )
    }

    /**
     * Shows only the resolved search string as plain text, not an input field.
     */
    val SearchBarPreview = @Composable {
        Text(
            text = StringResources.resolveString(R.string.search),
        )
    }
    val SearchIconPreview = @Composable {
        Icon(
            painter = painterResource(R.drawable.search),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
    }
}
