/*
 * Carries an optional title, description and list of actions, all defaulted so an empty input
 * decodes; ErrorDataSerializer reads and writes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package transfers

import app.models.remote.ActionData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer

@Serializable(with = ErrorDataSerializer::class)
data class ErrorData(
    val title: String? = null,
    val description: String? = null,
    val actions: List<ActionData> = listOf()
) {
    /**
     * Index 2 of serializers is the list serializer that ErrorDataSerializer casts for actions;
     * the nulls fill the string slots.
     */
    companion object {
        // element serializers, indexed like the descriptor's elements
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            ArrayListSerializer(ActionData.serializer())
        )

        fun serializer()= ErrorDataSerializer
    }

}
