/*
 * Holds the inputs of a transfer validation call: the source and target accounts, the transfer and
 * fee amounts, optional conversion details and optional string parameters. It compares, hashes and
 * prints by value. Serialization goes through ValidationRequestSerializer, which reads the
 * requestParams map serializer from this class's companion array, so that slot must already be
 * filled when the serializer handles element 5.
 */
package braleRia.validation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

@Serializable(with = ValidationRequestSerializer::class)
class ValidationRequest
constructor(
    val sourceAccount: ServerSourceAccount,
    val targetAccount: ServerTargetAccount,
    val transferAmount: Double,
    val feeAmount: Double,
    val conversionData: ConversionDetailsData? = null,
    val requestParams: Map<String, String?>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidationRequest) return false

        if (sourceAccount != other.sourceAccount) return false
        if (targetAccount != other.targetAccount) return false
        // Doubles are compared with compareTo instead of ==, so NaN equals NaN and 0.0 differs
        // from -0.0. This agrees with Double.hashCode below, so equal requests always get equal
        // hashes.
        if (transferAmount.compareTo(other.transferAmount) != 0) return false
        if (feeAmount.compareTo(other.feeAmount) != 0) return false
        if (conversionData != other.conversionData) return false
        if (requestParams != other.requestParams) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sourceAccount.hashCode()
        result = 31 * result + targetAccount.hashCode()
        result = 31 * result + transferAmount.hashCode()
        result = 31 * result + feeAmount.hashCode()
        result = 31 * result + (conversionData?.hashCode() ?: 0)
        result = 31 * result + (requestParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("ValidationRequest(")
        return sb.append("sourceAccount=").append(sourceAccount).append(", targetAccount=").append(targetAccount).append(", transferAmount=").append(transferAmount).append(", feeAmount=").append(feeAmount).append(", conversionDetailsData=").append(conversionData).append(", requestParams=").append(requestParams).append(")").toString()
    }

    // Only index 5 is filled; the other five slots stay null, and the serializer never reads them
    // from this array.
    companion object {
        // per-element serializers; only the map element needs one here
        val childSerializers: Array<KSerializer<*>?> = arrayOfNulls<KSerializer<*>>(6)

        init {
            // Index 5 must match the requestParams element of the descriptor. The map allows null
            // values, and the serializer wraps it in nullable so that a null map is accepted as
            // well.
            childSerializers[5] = MapSerializer(String.serializer(), String.serializer().nullable)
        }
    }
}
