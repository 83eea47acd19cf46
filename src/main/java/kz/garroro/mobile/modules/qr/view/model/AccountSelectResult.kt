/*
 * Outcome of an account pick: the chosen account or a cancellation, matched exhaustively.
 */
package kz.garroro.mobile.modules.qr.view.model

import kz.garroro.mobile.modules.qr.model.QrAccount

sealed class AccountSelectResult {
    class AccountSelected(val account: QrAccount) : AccountSelectResult()
    object Canceled : AccountSelectResult()
}
