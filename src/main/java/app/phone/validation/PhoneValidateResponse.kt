package app.phone.validation

import kotlinx.serialization.Serializable

/**
 * Kotlinx serialization matches property names to JSON keys, so renaming "banks" changes the
 * expected key.
 */
@Serializable
data class PhoneValidateResponse(
    val banks: List<InternationalPhoneClientData>,
)
