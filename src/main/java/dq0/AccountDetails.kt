package dq0

/** Details of a loan-offer account, shown while no term is selected. */
data class AccountDetails(
    val title: String? = null,
    val subtitle: String? = null,
    val note: String? = null,
    val months: Int? = null,
)
