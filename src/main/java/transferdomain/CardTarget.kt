package transferdomain

import kotlinx.parcelize.Parcelize

/**
 * A target entered on the card tab; [source] tells how the number was entered (typed, scanned).
 */
@Parcelize
data class CardTarget(
    val account: AccountDetails,
    val number: String? = null,
    val source: String? = null,
) : TargetAccount() {

    override fun details(): AccountDetails = account

    /** A card number is complete at exactly 16 characters. */
    fun isValid(): Boolean = number?.length == 16

    fun recipientId(): String? = account.id
}
