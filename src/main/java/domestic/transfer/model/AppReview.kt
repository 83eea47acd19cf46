package domestic.transfer.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Omitting analyticsData in JSON decodes to an empty map, never null.
 */
@Serializable
data class AppReview(
    val timestamp: Long,
    val analyticsData: Map<String, String> = emptyMap(),
) {
    /** [AppReviewSerializer]'s constructor: bit 1 of [seen] marks timestamp (required), bit 2 analyticsData. */
    internal constructor(seen: Int, timestamp: Long, analyticsData: Map<String, String>?) : this(
        timestamp.also { if ((seen and 1) == 0) throw kotlinx.serialization.MissingFieldException("timestamp", AppReviewSerializer.descriptor.serialName) },
        if ((seen and 2) == 0) emptyMap() else analyticsData ?: emptyMap(),
    )

    companion object {
        /** Element serializers by index, as [AppReviewSerializer] reads them (index 1: the string map). */
        @Suppress("UNCHECKED_CAST")
        val childSerializers: Array<KSerializer<Any?>?> =
            arrayOf(null, MapSerializer(String.serializer(), String.serializer()) as KSerializer<Any?>)
    }
}
