/*
 * Wraps a single optional URL string, which decodes to null when absent.
 */
package app.payment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.UrlExtResponse")
public data class UrlExtResponse(
    val url: String? = null,
)
