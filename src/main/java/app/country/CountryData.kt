/*
 * Holds one country entry as three strings: countryCode, code and name.
 */
package app.country

data class CountryData(
    val countryCode: String,
    val code: String,
    val name: String
)
