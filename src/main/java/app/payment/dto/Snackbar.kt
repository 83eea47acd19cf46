/*
 * DtoBase payload wrapping a required SnackbarExtResponse, encoded through SnackbarSerializer.
 */
package app.payment.dto

import kotlinx.serialization.Serializable

@Serializable(with = SnackbarSerializer::class)
data class Snackbar(
    val ext: SnackbarExtResponse
): DtoBase() {
    companion object
}
