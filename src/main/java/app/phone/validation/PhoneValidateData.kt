/*
 * Request body with the phone number to check and an optional input method.
 */
package app.phone.validation

import kotlinx.serialization.Serializable

@Serializable(with = PhoneValidateDataSerializer::class)
data class PhoneValidateData(

    val phoneNumber: String, 

    val requisiteInputMethod: String? = null
)
