/*
 * Data carried by ConfirmRequestSerializer: checkedToggles is required and every other property
 * defaults to null.
 */
package confirm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject

@Serializable(with = ConfirmRequestSerializer::class)
data class ConfirmRequest(
    val accountType: String? = null,
    val checkedToggles: List<String>,
    val customerComment: String? = null,
    val locationInfo: JsonObject? = null,
    val accountId: String? = null
) {
    companion object {
        /**
         * Indexed like the descriptor; only slot 1, the string list, holds a serializer, and
         * ConfirmRequestSerializer reads it by index.
         */
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, ListSerializer(String.serializer()), null, null, null
        )
    }
}
