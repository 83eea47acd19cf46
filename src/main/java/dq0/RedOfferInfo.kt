package dq0

import java.math.BigDecimal

/** Details of a red-offer account: the loan fields plus the offer's own. */
data class RedOfferInfo(
    val goodsType: String? = null,
    val contractId: String? = null,
    val loanPeriod: Double? = null,
    val offerTerms: String? = null,
    val prized: Boolean = false,
    val instantCash: Boolean = false,
    val instantCash6: Boolean = false,
    val instantCash12: Boolean = false,
    val mccs: String? = null,
    val caption: String? = null,
    val dailyPayment: BigDecimal? = null,
    val threeInstallments: BigDecimal? = null,
    val sixInstallments: BigDecimal? = null,
    val yearOverPayment: BigDecimal? = null,
    private val id: String? = null,
) : AccountInfo {
    override fun id(): String? = id
}

/** What the red-offer row shows; the listener's two flags go in raw for the layout. */
data class RedOfferUiModel(
    val isActive: Boolean,
    val label: String?,
    val title: String?,
    val suffixString: String?,
    val offerTerms: String?,
    val balanceHidden: Boolean,
    val filterEnabled: Boolean,
    val prized: Boolean,
    val instantCash: Boolean,
    val instantCash6: Boolean,
    val instantCash12: Boolean,
    val availableMccs: List<String>?,
    val caption: String?,
    val limit: String?,
)
