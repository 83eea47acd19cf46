package alipay

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Request body listing the client id and the scopes asked for; both fields are required.
 */
@Serializable
data class AlipayGetAuthCodeRequest(
    val authClientId: String,
    val scopes: List<String>
) {
    companion object {
        /**
         * Slot 1 (scopes) is the only element with a prebuilt serializer; the null keeps the
         * positions aligned with the descriptor indices.
         */
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, ListSerializer(String.serializer()))
    }
}
