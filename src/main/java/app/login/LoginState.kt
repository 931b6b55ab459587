package app.login

import androidx.compose.ui.text.input.TextFieldValue
import app.country.CountryData
import tv.accedo.elevate.domain.model.account.Provider

/**
 * Represents the UI state for the login screen.
 *
 * @property isLoading Indicates whether an operation (e.g., network request or validation) is in progress.
 * @property isLoggedIn Indicates whether the user has successfully logged in.
 * @property isPhoneNumberValidated Indicates whether the entered phone number is valid.
 * @property isError Indicates whether an error has occurred during the login process.
 * @property isSsoLoginError Indicates whether an error occurred during SSO (Single Sign-On) login.
 * @property userPhoneNumberTextFieldValue The current input value of the phone number field, including cursor position.
 * @property countryCodeValue The selected country code.
 * @property fullNumber The complete phone number including country code.
 * @property phoneNumber The phone number without the country code.
 * @property countryCode The country code used for the submitted phone number.
 * @property errorCode An integer representing the specific error that occurred.
 * @property countryData A list of available countries containing their names, dial codes, and alpha codes.
 * @property provider The authentication provider used (e.g., UNKNOWN, CUSTOM, etc.).
 * @property reauthenticatRequired Indicates whether the user needs to reauthenticate.
 * @property hideLoginButton Hides the login button of the phone form.
 */
data class LoginState(
    val isLoading: Boolean = false,
    val isLoggedIn: Boolean = false,
    val isPhoneNumberValidated: Boolean = false,
    val isError: Boolean = false,
    val isSsoLoginError: Boolean = false,
    val userPhoneNumberTextFieldValue: TextFieldValue = TextFieldValue(""),
    val countryCodeValue: String = "",
    val isValidUsername: Boolean? = null,
    val isValidPassword: Boolean? = null,
    val fullNumber: String = "",
    val phoneNumber: String = "",
    val countryCode: String = "",
    val errorCode: Int = 4,
    val countryData: List<CountryData> = emptyList(),
    val provider: Provider = Provider.UNKNOWN,
    val reauthenticatRequired: Boolean = false,
    val hideLoginButton: Boolean = false,
) {

    /**
     * DEFAULT equals LoginState() with every default: not loading, no error flags, errorCode 4,
     * empty text fields and country list, provider UNKNOWN, and both username and password
     * validity null. It is one shared instance. Because the class is immutable, each change goes
     * through copy() and leaves DEFAULT untouched.
     */
    companion object {

        /**
         * The default initial state for the login screen.
         */
        val DEFAULT = LoginState()

    }
}
