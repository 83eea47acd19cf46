/*
 * Holds a label, an endpoint and an optional map of request parameters whose values may be null;
 * the suppression lets the companion use the library's internal StringSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package transfers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = ValidateActionDataSerializer::class)
data class ValidateActionData(
    val label: String,
    val endpoint: String,
    val requestParams: Map<String, String?>? = null
) {
    /**
     * Index 2 holds the map serializer whose values accept null.
     */
    companion object {
        // element serializers, indexed like the descriptor's elements
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            MapSerializer(StringSerializer, StringSerializer.nullable)
        )

        fun serializer()= ValidateActionDataSerializer
    }

}
