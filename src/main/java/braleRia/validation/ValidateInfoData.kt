/*
 * Holds an optional title and description plus an ActionData list that defaults to empty.
 */
package braleRia.validation

import app.models.remote.ActionData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = ValidateInfoDataSerializer::class)
data class ValidateInfoData(
    val title: String? = null,
    val description: String? = null,
    val actions: List<ActionData> = emptyList()
) {
    companion object {
        /**
         * Indexed by element: null for both strings, and the ActionData list serializer at index
         * 2.
         */
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            ListSerializer(ActionData.serializer())
        )
    }
}
