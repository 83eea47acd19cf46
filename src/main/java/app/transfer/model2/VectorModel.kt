/*
 * One source-to-target route with its optional fee and optional error.
 */
package app.transfer.model2

data class VectorModel(
    val source: String,
    val target: String,
    val fee: FeeModel?,
    val error: ErrorModel?
)
