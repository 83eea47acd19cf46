package domestic.transfer.model

import kotlinx.serialization.Serializable

/**
 * Omitting analyticsData in JSON decodes to an empty map, never null.
 */
@Serializable
data class AppReview(
    val timestamp: Long,
    val analyticsData: Map<String, String> = emptyMap(),
) {

}
