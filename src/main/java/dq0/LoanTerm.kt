package dq0

import java.math.BigDecimal

/**
 * One term of a loan offer; [isDefault] marks the term selected when none is chosen. [label] titles
 * the pay button while the term is selected and [termId] goes to the payment's analytics.
 */
data class LoanTerm(
    val months: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val amount: BigDecimal? = null,
    val isDefault: Boolean = false,
    val label: String? = null,
    val termId: Long? = null,
)
