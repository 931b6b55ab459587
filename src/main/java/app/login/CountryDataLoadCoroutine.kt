/*
 * Replaces the login state's country list with one CountryData per country code in the session's
 * application configuration, pairing the alpha code with a plus-prefixed dial code, so phone code
 * 44 becomes "+44".
 */
package app.login

import app.country.CountryData
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import kotlinx.coroutines.flow.update

/**
 * Loads the country list, with names in the given language, into the login UI state.
 */
internal suspend fun countryDataLoadCoroutine(viewModel: LoginViewModel, languageCode: String) {
    viewModel.uiState.update { currentState ->
        val data = viewModel.sessionManager
            .getApplicationConfiguration()
            .countryCodes
            .map { code ->
                CountryData(
                    countryCode = code.alphaCode,
                    code = "+${code.phoneCode}",
                    name = if (languageCode == "ar") {
                        // Only exactly "ar" picks Arabic names; any other code gets English.
                        code.arabicName
                    } else {
                        code.englishName
                    },
                )
            }
        currentState.copy(countryData = data)
    }
}
