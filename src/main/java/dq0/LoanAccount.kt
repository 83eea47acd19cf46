package dq0

/**
 * One account offered for an OPay checkout. [info] carries the kind-specific details: callers
 * cast it to [LoanInfo], [RedOfferInfo] or [AccountDetails]. The four term lists hold the offer
 * terms for each combination of the accounts widget's two flags (none, balance hidden, filter,
 * both).
 */
data class LoanAccount(
    val info: Any? = null,
    val isAvailable: Boolean = false,
    val isEnabled: Boolean = false,
    val baseTerms: List<LoanTerm> = emptyList(),
    val primaryTerms: List<LoanTerm> = emptyList(),
    val secondaryTerms: List<LoanTerm> = emptyList(),
    val combinedTerms: List<LoanTerm> = emptyList(),
)
