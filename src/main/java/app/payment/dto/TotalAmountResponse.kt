/*
 * Holds an optional caption and a value expression kept as a plain string, both null when absent.
 */
package app.payment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.TotalAmountResponse")
public data class TotalAmountResponse(
    val text: String? = null,
    val valueExp: String? = null,
)
