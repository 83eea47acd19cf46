/*
 * Serializable button with an optional label and url, both null when absent.
 */
package domestic.transfer.model

import kotlinx.serialization.Serializable

@Serializable
data class ThankYouPageButtonModel(
    val label: String? = null,
    val url: String? = null
)
