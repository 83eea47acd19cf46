package braleRia.validation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The transfer action of a validation response (ValidationResponse.transfer): label and endpoint
 * are required, requestParams is optional.
 */
@Serializable(with = TransactionActionDataSerializer::class)
data class TransactionActionData(
    val label: String,
    val endpoint: String,
    val requestParams: Map<String, String>? = null
) {
    companion object {
        /** Shared with the serializer by index; only slot 2 (the request params map) is read. */
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            MapSerializer(String.serializer(), String.serializer())
        )
    }
}
