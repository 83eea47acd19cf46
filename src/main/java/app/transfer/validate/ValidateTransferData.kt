/*
 * Describes a validated transfer: both accounts, the transfer and fee amounts, optional conversion
 * details, optional text fields and optional request parameters. It is encoded and decoded by
 * ValidateTransferDataSerializer.
 */
package app.transfer.validate

import account4.ServerSourceAccount
import account4.ServerTargetAccount
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

@Serializable(with = ValidateTransferDataSerializer::class)
public data class ValidateTransferData(
    public final val sourceAccount: ServerSourceAccount,
    public final val targetAccount: ServerTargetAccount,
    public final val transferAmount: Double,
    public final val feeAmount: Double,
    public final val conversionData: ConversionDetailsData?,
    public final val message: String?,
    public final val requisiteInputMethod: String?,
    public final val requestParams: Map<String, String?>? = null
) {
    companion object {
        /**
         * Indexed by element position. Only slot 7 holds a serializer, the map serializer for
         * requestParams with nullable values, and ValidateTransferDataSerializer casts that entry
         * back to its map type.
         */
        @JvmField
        public val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, null, null, null, null, MapSerializer(
            String.serializer(), String.serializer().nullable))
    }
}
