/*
 * Holds nine nullable strings for a target account, which ServerTargetAccountSerializer reads and
 * writes instead of a plugin-generated serializer.
 */
package account4

import kotlinx.serialization.Serializable

@Serializable(with = ServerTargetAccountSerializer::class)
data class ServerTargetAccount(
    val productId: String?,
    val type: String?,
    val currency: String?,
    val phoneNumber: String?,
    val cardNumber: String?,
    val cardHolderName: String?,
    val bankName: String?,
    val scannedExpDate: String?,
    val scannedEmbossedName: String?
    )
