package app.phone.validation

import kotlinx.serialization.Serializable

/**
 * Kotlinx serialization matches property names to JSON keys, so renaming "banks" changes the
 * expected key.
 */
@Serializable
internal data class PhoneValidateResponse(
    val banks: List<InternationalPhoneClientData>,
)
