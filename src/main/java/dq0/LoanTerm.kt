package dq0

import java.math.BigDecimal

/** One term of a loan offer; [isDefault] marks the term selected when none is chosen. */
data class LoanTerm(
    val months: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val amount: BigDecimal? = null,
    val isDefault: Boolean = false,
)
