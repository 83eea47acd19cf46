package transferdomain

import kotlinx.parcelize.Parcelize

/**
 * A card saved earlier: only its CVV is entered for each transfer.
 */
@Parcelize
data class SavedCardSource(
    val account: AccountDetails,
    val cvv: String? = null,
) : SourceAccount() {

    override fun details(): AccountDetails = account

    /** A CVV is exactly 3 characters. */
    fun isCvvValid(): Boolean = cvv?.length == 3
}
