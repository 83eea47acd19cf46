/*
 * Serializable button with a title and a target URL, encoded under a fixed serial name.
 */
package alipay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.domain.models.TypButton")
data class TypButton(
    /**
     * Text content on button.
     */
    val title: String,
    val url: String,
)
