/*
 * Carries optional footer text and alignment as plain strings; any field missing from the payload
 * decodes to null.
 */
package app.payment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.FooterResponse")
public data class FooterResponse(
    val text: String? = null,
    val align: String? = null,
)
