package app.payment.dto

import app.models.config.AccountResponse
import java.math.BigDecimal
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field is nullable and defaults to null, so any subset of keys decodes. A missing key and
 * an explicit JSON null both come out as null, so callers must null-check each field.
 */
@Serializable(with = PaymentDataResponseSerializer::class)
data class PaymentDataResponse(
    val header: HeaderResponse? = null,
    val toggles: List<ToggleResponse>? = null,
    val constants: Map<String, JsonElement?>? = null,
    val expressions: Map<String, String?>? = null,
    val analyticsDataExp: Map<String, String?>? = null,
    val accounts: List<AccountResponse>? = null,
    val amount: BigDecimal? = null,
    val cancelUrl: String? = null,
    val infoParams: List<InfoParamResponse>? = null,
    val showMessage: Boolean? = null,
    val canHideBalance: Boolean? = null,
    val analyticsData: Map<String, String?>? = null,
    val consent: ConsentDataResponse? = null,
    val footer: FooterResponse? = null,
    val totalAmount: TotalAmountResponse? = null,
    val scenarios: Map<String, List<DtoBase>?>? = null
)
