/*
 * Serializable title, subtitle and URL for one receipt action.
 */
package alipay.model

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptActionData(
    val title: String,
    val subtitle: String,
    val url: String,
)
