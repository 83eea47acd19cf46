package dq0

import java.math.BigDecimal
import schedule.ScheduleInfo

/**
 * Details of a card account at the OPay checkout (AccountCardWidget): owner and icon, the balance,
 * the available amount for each combination of the accounts widget's two flags (none, balance
 * hidden, filter, both), the loan period in months, the debt and planned-payment texts, the
 * bottom-left label and value, the status, the loan limit and the payment [schedule].
 */
data class CardAccountInfo(
    val ownerName: String? = null,
    val iconLink: String? = null,
    val balance: BigDecimal? = null,
    val availableAmount: BigDecimal? = null,
    val hiddenModeAmount: BigDecimal? = null,
    val filteredAmount: BigDecimal? = null,
    val hiddenFilteredAmount: BigDecimal? = null,
    val loanPeriod: Double? = null,
    val additionalDate: String? = null,
    val debtMonth: String? = null,
    val debtYear: String? = null,
    val plannedPayment: String? = null,
    val leftBottomLabel: String? = null,
    val leftBottomValueText: String? = null,
    val schedule: ScheduleInfo? = null,
    val statusText: String? = null,
    val loanLimit: String? = null,
    private val id: String? = null,
) : AccountInfo {
    override fun id(): String? = id
}

/**
 * What the card row shows (data binding variable 4 of OpayCardAccountBinding), the amounts already
 * formatted; the accounts widget's two flags go in raw for the layout.
 */
data class AccountViewState(
    val isEnabled: Boolean,
    val iconLink: String?,
    val ownerName: String?,
    val balance: String?,
    val statusText: String?,
    val availableValue: String?,
    val loanDate: String?,
    val additionalDate: String?,
    val leftBottomValue: Int?,
    val leftBottomLabel: String?,
    val debtMonth: String?,
    val debtYear: String?,
    val plannedPayment: String?,
    val balanceHidden: Boolean,
    val filterEnabled: Boolean,
    val scheduleInfo: ScheduleInfo?,
    val loanLimit: String?,
)
