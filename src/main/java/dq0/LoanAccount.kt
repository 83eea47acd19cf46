package dq0

/**
 * One account offered for an OPay checkout. [info] carries the kind-specific details: callers
 * cast it to [LoanInfo], [RedOfferInfo], [AccountDetails] or [CardAccountInfo]. The four term lists hold the offer
 * terms for each combination of the accounts widget's two flags (none, balance hidden, filter,
 * both). [section], [bonusSection], [certificateSection] and [defaultSection] are what the payment
 * screen shows for the account (a disabled one: [section], else its [accountTitle]; a selected one:
 * the section matching the bonus and certificate switches). The excludedWhen* flags drop the
 * account from the list and the *Label texts title the pay button, for each combination of the
 * flags; [isSelected] marks the account selected when the list is first shown.
 */
data class LoanAccount(
    val info: AccountInfo? = null,
    val isAvailable: Boolean = false,
    val isEnabled: Boolean = false,
    val baseTerms: List<LoanTerm> = emptyList(),
    val primaryTerms: List<LoanTerm> = emptyList(),
    val secondaryTerms: List<LoanTerm> = emptyList(),
    val combinedTerms: List<LoanTerm> = emptyList(),
    private val section: PaymentSection? = null,
    val accountTitle: AccountTitle? = null,
    val bonusSection: PaymentSection? = null,
    val certificateSection: PaymentSection? = null,
    val defaultSection: PaymentSection? = null,
    val excludedWhenHidden: Boolean = false,
    val excludedWhenFiltered: Boolean = false,
    val excludedWhenBoth: Boolean = false,
    val isSelected: Boolean = false,
    val defaultLabel: String? = null,
    val hiddenLabel: String? = null,
    val expandedLabel: String? = null,
    val bothLabel: String? = null,
) {
    fun section(): PaymentSection? = section

    /** [isEnabled] under its plain name (the card row reads it so). */
    val enabled: Boolean
        get() = isEnabled
}
