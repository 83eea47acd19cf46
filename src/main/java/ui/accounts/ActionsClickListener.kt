/*
 * Click listener that forwards its stored account action list to the owning adapter's listener
 * view model as an AccountActionsClicked event, whatever the mode.
 */
package ui.accounts

import android.view.View
import account.action.AccountActionUiModel
import app.event3.AccountActionsClicked

class ActionsClickListener(
    val owner: AccountsAdapter,
    val actions: ArrayList<AccountActionUiModel>,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> owner.listener.viewModel.onEvent(AccountActionsClicked(actions))
            else -> owner.listener.viewModel.onEvent(AccountActionsClicked(actions))
        }
    }
}
