package transferdomain

import kotlinx.parcelize.Parcelize

/**
 * A target entered on the phone tab; [source] tells how the phone was entered (typed, picked from
 * contacts).
 */
@Parcelize
data class PhoneTarget(
    val account: AccountDetails,
    val phone: String? = null,
    val source: String? = null,
) : TargetAccount() {

    override fun details(): AccountDetails = account

    /** A phone number is complete at exactly 10 characters. */
    fun isValid(): Boolean = phone?.length == 10

    fun recipientId(): String? = account.id
}
