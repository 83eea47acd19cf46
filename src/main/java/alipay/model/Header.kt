/*
 * Serializable title with an optional icon that defaults to null when absent from input.
 */
package alipay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.domain.models.Header")
data class Header(
    val title: String,
    val icon: String? = null
)
