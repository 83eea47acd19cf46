/*
 * Describes one payment term, such as period, name, icon, button and action id, with
 * monthlyPayment read through BigDecimalSerializer into a BigDecimal.
 */
package app.model.serializers

import app.models.config.ButtonResponse
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.bigdecimal.BigDecimalSerializer

/**
 * Every property defaults to null, so fields missing from the payload decode as null instead of
 * failing.
 */
@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.offer.TermResponse")
data class TermResponse(
    val isDefault: Boolean? = null,
    val period: Int? = null,
    val name: String? = null,
    @Serializable(with = BigDecimalSerializer::class)
    val monthlyPayment: BigDecimal? = null,
    val iconUrl: String? = null,
    val button: ButtonResponse? = null,
    val actionId: String? = null
) {
}
