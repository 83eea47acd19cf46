/*
 * Serializable URL with an optional map of string request parameters.
 */
package domestic.transfer.model

import kotlinx.serialization.Serializable

@Serializable
data class EcomInfo(
    val emitentUrl: String,
    val emitentRequestParameters: Map<String,String>?
)
