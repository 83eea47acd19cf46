package app.payment.dto

import kotlinx.serialization.Serializable

/**
 * Wraps a single required SnackbarDataResponse under the key "snackbar".
 */
@Serializable(with = SnackbarExtResponseSerializer::class)
data class SnackbarExtResponse(
    val snackbar: SnackbarDataResponse
) {
    companion object
}
