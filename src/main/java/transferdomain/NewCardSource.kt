package transferdomain

import kotlinx.parcelize.Parcelize

/**
 * A card source whose number, expiry (MMYY) and CVV the user types in or scans; [source] tells
 * how the number was entered.
 */
@Parcelize
data class NewCardSource(
    val account: AccountDetails,
    val number: String? = null,
    val expDate: String? = null,
    val cvv: String? = null,
    val source: String? = null,
) : SourceAccount() {

    override fun details(): AccountDetails = account
}
