/*
 * Serializable banner variant of InformerData, with an optional url.
 */
package app.payment.accountinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("banner")
data class Banner(
    val url: String? = null
): InformerData()
