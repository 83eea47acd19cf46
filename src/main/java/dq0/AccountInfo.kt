package dq0

/**
 * The kind-specific details of a [LoanAccount] ([LoanInfo], [RedOfferInfo], [AccountDetails]);
 * [id] names the account to the checkout's personal agreement, whose [Agreement.items] list the
 * ids it applies to.
 */
interface AccountInfo {
    fun id(): String?
}
