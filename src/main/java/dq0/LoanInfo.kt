package dq0

import java.math.BigDecimal

/** Details of a loan account; [loanPeriod] is in months and may be fractional. */
data class LoanInfo(
    val goodsType: String? = null,
    val contractId: String? = null,
    val firstPayment: BigDecimal? = null,
    val dailyPayment: BigDecimal? = null,
    val threeInstallments: BigDecimal? = null,
    val sixInstallments: BigDecimal? = null,
    val yearOverPayment: BigDecimal? = null,
    val loanPeriod: Double? = null,
    private val id: String? = null,
) : AccountInfo {
    override fun id(): String? = id
}

/** What the loan account row shows, with the amounts already formatted. */
data class LoanUiModel(
    val isActive: Boolean,
    val label: String?,
    val title: String?,
    val leftToPayString: String?,
    val threeInstallmentsString: String?,
    val suffixString: String?,
)
