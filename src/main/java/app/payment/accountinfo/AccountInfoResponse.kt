/*
 * An account-info payload for kotlinx.serialization; every field is nullable and defaults to null,
 * so absent keys decode to null. The file-level annotation applies LinkCellDataSerializer to
 * LinkCellData properties, BigDecimalSerializer handles bonusPercent and amount, and
 * ActionTypeSerializer decodes each actions entry.
 */
@file:UseSerializers(LinkCellDataSerializer::class)

package app.payment.accountinfo

import action.ActionType
import action.ActionTypeSerializer
import serialization.bigdecimal.BigDecimalSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import java.math.BigDecimal

/**
 * SerialName sets the serial name explicitly, so it need not match this class's package.
 */
@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.info.AccountInfoResponse")
data class AccountInfoResponse(
    val id: String? = null,
    val accountType: String? = null,
    val name: String? = null,
    val iconUrl: String? = null,
    val bonusLabelExp: String? = null,
    val bonusAnimated: Boolean? = null,

    @Serializable(with = BigDecimalSerializer::class) val bonusPercent: BigDecimal? = null,
    @Serializable(with = BigDecimalSerializer::class) val amount: BigDecimal? = null,

    val balance: String? = null,
    val description: String? = null,
    val period: Int? = null,
    val monthlyPaymentExp: String? = null,
    val linkCell: LinkCellData? = null,
    val informer: InformerDataResponse? = null,
    val actions: List<@Serializable(with = ActionTypeSerializer::class) ActionType>? = null,
)
