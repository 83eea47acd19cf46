/*
 * Serializable InformerData variant carrying optional title, description and icon strings, all
 * defaulting to null.
 */
package app.payment.accountinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("iconText")
data class IconText(
    val title: String? = null,
    val desc: String? = null,
    val icon: String? = null
): InformerData()
