/*
 * Holds a timestamp and a string-to-string map that a separate serializer object reads and writes.
 * The extra constructor turns that serializer's bit mask of seen elements into an instance, and
 * the companion array holds the map serializer that the serializer reuses by index.
 */
@file:OptIn(InternalSerializationApi::class)

package international.transfers.dtos

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = AppReviewDataInternationalTransfersSerializer::class)
data class AppReviewDataInternationalTransfers(
    val timestamp: Long,
    val analyticsData: Map<String, String> = emptyMap(),
) {

    // Used by the serializer: bit n of seen0 is set when element n was read; unset optional elements take their defaults.
    constructor(seen0: Int, timestamp: Long, analyticsData: Map<String, String>?) : this(
        kotlin.run {
            // Bit 0 marks timestamp, the only required element; for example, input with just
            // analyticsData gives seen0 = 2, so this throws.
            if (1 != (seen0 and 1)) {
                throwMissingFieldException(seen0, 1, AppReviewDataInternationalTransfersSerializer.descriptor)
            }
            timestamp
        },
        if ((seen0 and 2) == 0) emptyMap() else analyticsData!!
    )

    companion object {
        @JvmField
        val childSerializers = arrayOf<KSerializer<*>?>(
            null,
            MapSerializer(String.serializer(), String.serializer())
        )
    }

}
