/*
 * Holds one source account as eight nullable strings. A second constructor, used by the
 * serializer, takes a presence mask first and then the eight values in descriptor order.
 */
package accounts2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ServerSourceAccountSerializer::class)
data class ServerSourceAccount (
    val productId: String?,
    val type: String?,
    val currency: String?,
    val cardNumber: String?,
    val cardExpireDate: String?,
    val cardCVV: String?,
    val scannedExpDate: String?,
    val scannedEmbossedName: String?
) {
    // Used by the serializer: fields whose bit is not set in seen stay null; currency is required
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen: Int,
        productId: String?,
        type: String?,
        currency: String?,
        cardNumber: String?,
        cardExpireDate: String?,
        cardCVV: String?,
        scannedExpDate: String?,
        scannedEmbossedName: String?
    ) : this(
        if ((seen and 1) == 0) null else productId,
        if ((seen and 2) == 0) null else type,
        currency,
        if ((seen and 8) == 0) null else cardNumber,
        if ((seen and 0x10) == 0) null else cardExpireDate,
        if ((seen and 0x20) == 0) null else cardCVV,
        if ((seen and 0x40) == 0) null else scannedExpDate,
        if ((seen and 0x80) == 0) null else scannedEmbossedName
    ) {
        // The check runs after delegation to the primary constructor, so the fields are set first,
        // but the caller never receives the object. With seen = 3, bit 4 is clear and
        // MissingFieldException names currency.
        if ((seen and 4) != 4) {
            throwMissingFieldException(seen, 4, ServerSourceAccountSerializer.descriptor)
        }
    }
}
