/*
 * Serializable validation call: required endpoint, optional label and optional parameters whose
 * values may be null.
 */
package app.facecheck.model

import kotlinx.serialization.Serializable

@Serializable
data class ValidateActionData(
    val label: String? = null,
    val endpoint: String,
    val requestParams: Map<String, String?>? = null,
)
