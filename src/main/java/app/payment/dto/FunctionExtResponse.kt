/*
 * Pairs an optional name with an optional URL string; either one may be absent from the payload.
 */
package app.payment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.FunctionExtResponse")
public data class FunctionExtResponse(
    val name: String? = null,
    val url: String? = null,
)
