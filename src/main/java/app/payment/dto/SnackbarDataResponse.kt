/*
 * Snackbar content with required text plus optional caption and hasIcon, both defaulting to null.
 */
package app.payment.dto

import kotlinx.serialization.Serializable

@Serializable(with = SnackbarDataResponseSerializer::class)
data class SnackbarDataResponse(
    val text: String,
    val caption: String? = null,
    val hasIcon: Boolean? = null
) {
    companion object
}
