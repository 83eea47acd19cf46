package app.actions

import android.view.View
import account.action.AccountActionUiModel
import app.actionsheet.ActionClickCallback
import app.callbacks.ActionsAdapter

/**
 * A list row's click action; [kind] selects what the click does with [adapter] and [item].
 * Kind 12: an account action cell (ActionsAdapter kind 1) hands its action to the adapter's callback.
 */
class ActionClickHandler(val kind: Int, val adapter: ActionsAdapter, val item: Any?) : (View) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View) {
        when (kind) {
            12 -> (adapter.items as ActionClickCallback).invoke(item as AccountActionUiModel)
        }
    }
}
