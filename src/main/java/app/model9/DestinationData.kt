/*
 * Holds three nullable strings (destination, webUrl, objectId), which DestinationDataSerializer
 * converts.
 */
package app.model9

import kotlinx.serialization.Serializable

@Serializable(with = DestinationDataSerializer::class)
data class DestinationData(
    val destination: String?,
    val webUrl: String?,
    val objectId: String?
)
