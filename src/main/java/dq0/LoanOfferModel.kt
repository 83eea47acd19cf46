package dq0

/** What the loan-offer row shows: the selected term's texts, falling back to the details. */
data class LoanOfferModel(
    val title: String?,
    val subtitle: String?,
    val note: String?,
    val amount: String?,
    val period: String?,
    val terms: List<LoanTerm>,
    val isAvailable: Boolean,
)
