/*
 * Filters a fixed country list by case-insensitive name match on each query change, writing both
 * the new query and the matching countries into Compose state.
 */
package app.login2

import androidx.compose.runtime.MutableState
import app.country.CountryData

/**
 * Named lambda for filtering
 */
class CountryFilterLambda(
    private val query: MutableState<String>,
    private val filteredCountries: MutableState<List<CountryData>>,
    private val countries: List<CountryData>,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        query.value = newText
        // An empty query keeps every country, since any name contains the empty string.
        val filtered = countries.filter {
            it.name.contains(newText, ignoreCase = true)
        }
        filteredCountries.value = filtered
    }
}
