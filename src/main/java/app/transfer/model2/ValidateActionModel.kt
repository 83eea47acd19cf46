/*
 * Validation request: a required endpoint, an optional label and optional untyped request
 * parameters.
 */
package app.transfer.model2

data class ValidateActionModel(
    val label: String?,
    val endpoint: String,
    val requestParams: Map<*, *>?
)
