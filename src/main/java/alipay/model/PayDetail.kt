/*
 * Serializable title-value pair, both strings, with no defaults, so each field is required when
 * decoding.
 */
package alipay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.domain.models.PayDetail")
data class PayDetail(
    val title: String,
    val value: String
)
