/*
 * Event pairing an account direction with its selection result, compared by identity.
 */
package payments.transfer.events

import app.account.model.AccountType
import app.core2.ViewFinder
import payments.account.Selected

class AccountSelected(
    val direction: AccountType,
    val accountSelectResult: Selected
) : ViewFinder()
