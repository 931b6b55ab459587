/*
 * Serializable model of a country, holding its English and Arabic names, its alpha2 code and its
 * phone code.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so JSON keys missing from the input still decode.
 */
@Serializable
data class CountryCode(
    @SerialName("english_name")
    val englishName: String = "",
    @SerialName("arabic_name")
    val arabicName: String = "",
    @SerialName("alpha2_code")
    val alphaCode: String = "",
    @SerialName("phone_code")
    val phoneCode: String = "",
)
