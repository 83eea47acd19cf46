/*
 * Carries three optional strings, productId, type and currency, serialized by
 * ServerSourceAccountSerializer.
 */
package account4

import kotlinx.serialization.Serializable

@Serializable(with = ServerSourceAccountSerializer::class)
data class ServerSourceAccount(
    val productId: String?,
    val type: String?,
    val currency: String?,
)
