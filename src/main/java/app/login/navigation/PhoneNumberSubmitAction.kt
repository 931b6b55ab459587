/*
 * Passes the full number, phone number and country code unchanged to the wrapped callback, adding
 * no tracking or checks.
 */
package app.login.navigation

class PhoneNumberSubmitAction(private val phoneNumberCallback: (String, String, String) -> Unit) : (String, String, String) -> Unit {
    override fun invoke(fullPhoneNumber: String, phoneNumber: String, countryCode: String) = phoneNumberCallback.invoke(fullPhoneNumber, phoneNumber, countryCode)
}
