/*
 * Holds one target account as eight nullable strings. A second constructor takes a presence mask
 * before the values so the serializer can pass on what it decoded.
 */
package accounts2

import kotlinx.serialization.Serializable

/**
 * Every mask check leads to null, so a value whose bit is clear is dropped even if the caller
 * passed one. seen = 0 gives all nulls.
 */
@Serializable(with = ServerTargetAccountSerializer::class)
data class ServerTargetAccount (
    val productId: String?,
    val type: String?,
    val currency: String?,
    val cardNumber: String?,
    val cardHolderName: String?,
    val bankName: String?,
    val scannedExpDate: String?,
    val scannedEmbossedName: String?
) {
    // Used by the serializer: fields whose bit is not set in seen stay null
    constructor(
        seen: Int,
        productId: String?,
        type: String?,
        currency: String?,
        cardNumber: String?,
        cardHolderName: String?,
        bankName: String?,
        scannedExpDate: String?,
        scannedEmbossedName: String?
    ) : this(
        if ((seen and 1) == 0) null else productId,
        if ((seen and 2) == 0) null else type,
        if ((seen and 4) == 0) null else currency,
        if ((seen and 8) == 0) null else cardNumber,
        if ((seen and 0x10) == 0) null else cardHolderName,
        if ((seen and 0x20) == 0) null else bankName,
        if ((seen and 0x40) == 0) null else scannedExpDate,
        if ((seen and 0x80) == 0) null else scannedEmbossedName
    )
}
