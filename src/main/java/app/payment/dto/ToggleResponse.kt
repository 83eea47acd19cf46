/*
 * Describes one toggle entry with an amount, texts, an informer, an alert and several expression
 * strings, all optional except priority.
 */
package app.payment.dto

import app.payment.accountinfo.InformerDataResponse
import dtos.error.BaseErrorResponse
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * Uses ToggleResponseSerializer instead of the generated serializer, and priority has no default,
 * so every constructed instance must supply it.
 */
@Serializable(with = ToggleResponseSerializer::class)
public data class ToggleResponse(
    val id: String? = null,
    val priority: Int,
    val type: String? = null,
    val amount: BigDecimal? = null,
    val text: String? = null,
    val description: String? = null,
    val isVisibleExp: String? = null,
    val usedAmountExp: String? = null,
    val forceUncheckExp: String? = null,
    val informer: InformerDataResponse? = null,
    val alert: BaseErrorResponse? = null,
    val isChecked: Boolean? = null,
)
