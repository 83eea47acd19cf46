/*
 * Holds an optional type, endpoint and verification id, each null by default.
 */
package confirm2

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmActionData(
    val type: String? = null,
    val endpoint: String? = null,
    val verificationId: String? = null
)
