package transferdomain

import kotlinx.parcelize.Parcelize

/**
 * A target given by a card number alone, outside the card tab.
 */
@Parcelize
data class CardNumberTarget(
    val account: AccountDetails,
    val number: String? = null,
    val source: String? = null,
) : TargetAccount() {

    override fun details(): AccountDetails = account
}
