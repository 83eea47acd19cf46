package dq0

/** Details of a loan-offer account, shown while no term is selected. */
data class AccountDetails(
    val title: String? = null,
    val subtitle: String? = null,
    val note: String? = null,
    val months: Int? = null,
    private val id: String? = null,
) : AccountInfo {
    override fun id(): String? = id
}
