/*
 * Turns a tap on a bank account row into one result sent back to whichever dialog listed it. Each
 * constructor fixes the owner and a matching kind: 0 for an AccountSelectDialog, 1 for a
 * ReceiptHost. When invoked, the object casts the owner back by kind and sends at most one of
 * ShowAlert, ShowBackDrop or Selected. A disabled account's alert takes precedence over its
 * backdrop.
 */
package transfers.ui

import app.model16.BankAccount
import app.transfer.model3.Selected
import app.transfer.model3.ShowAlert
import app.transfer.model3.ShowBackDrop
import dialog.BaseDialog

class AccountClickAction : () -> Unit {
    /**
     * Chooses the cast of owner in invoke, so it must agree with the constructor that set the
     * owner; any value other than 0 is treated as a ReceiptHost.
     */
    val kind: Int
    val account: BankAccount
    val owner: BaseDialog

    constructor(receiptHost: ReceiptHost, account: BankAccount) : super() {
        kind = 1
        this.owner = receiptHost
        this.account = account
    }

    constructor(selectDialog: AccountSelectDialog, account: BankAccount) {
        kind = 0
        this.owner = selectDialog
        this.account = account
    }

    // A disabled account reports its alert or backdrop instead of being selected.
    override fun invoke() {
        when (kind) {
            0 -> {
                val current = account
                val enabled = current.isEnabled
                val dialog = owner as AccountSelectDialog
                if (!enabled) {
                    val alert = current.alert
                    if (alert != null) {
                        dialog.sendResult(ShowAlert(alert))
                        return
                    }
                }
                if (!enabled) {
                    val backDrop = current.booSheetData
                    if (backDrop != null) {
                        dialog.sendResult(ShowBackDrop(backDrop))
                        return
                    }
                }
                // A disabled account with neither an alert nor a backdrop also reaches this point.
                // A null availability counts as available, while false sends nothing, so the tap
                // is silently ignored.
                val available = current.isAvailable
                if (available == null || available) {
                    dialog.sendResult(Selected(current))
                }
            }
            else -> {
                val current = account
                val enabled = current.isEnabled
                val host = owner as ReceiptHost
                if (!enabled) {
                    val alert = current.alert
                    if (alert != null) {
                        host.sendResult(ShowAlert(alert))
                        return
                    }
                }
                if (!enabled) {
                    val backDrop = current.booSheetData
                    if (backDrop != null) {
                        host.sendResult(ShowBackDrop(backDrop))
                        return
                    }
                }
                // Same availability rule as the kind 0 branch: null or true selects the account,
                // and false sends nothing.
                val available = current.isAvailable
                if (available == null || available) {
                    host.sendResult(Selected(current))
                }
            }
        }
    }
}
