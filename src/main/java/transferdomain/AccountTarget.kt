package transferdomain

import kotlinx.parcelize.Parcelize

/**
 * A target chosen on the account tab.
 */
@Parcelize
data class AccountTarget(
    val account: AccountDetails,
) : TargetAccount() {

    override fun details(): AccountDetails = account
}
