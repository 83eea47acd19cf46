/*
 * Holds three optional strings, productId, type and currency, each defaulting to null.
 */
package braleRia.validation

import kotlinx.serialization.Serializable

@Serializable(with = ServerTargetAccountSerializer::class)
data class ServerTargetAccount(
    val productId: String? = null,
    val type: String? = null,
    val currency: String? = null
)
