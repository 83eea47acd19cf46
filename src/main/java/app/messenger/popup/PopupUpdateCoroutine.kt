/*
 * Fetches one action for an item key through the dialog's fetcher. Once the dialog's lifecycle is
 * at least CREATED, it either hands the anchor item and action to the presenter or strips entries
 * from the actions adapter. A missing fetcher, a failed fetch or a missing anchor all take the
 * removal path.
 */
package app.messenger.popup

import androidx.lifecycle.withCreated
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionsAdapter
import app.compose.ChatMessageFunction
import app.model.WebLink
import kotlinx.coroutines.yield

class PopupUpdateCoroutine(private val dialog: PopupMenuDialog, private val itemKey: WebLink, private val adapter: ActionsAdapter, private val presenter: Address) {
    suspend fun run() {
        val action = dialog.actionFetcher?.fetchAction(itemKey)?.getOrNull()
        val item = dialog.anchor?.item
        when {
            action != null && item != null -> {
                dialog.lifecycle.withCreated {
                    presenter.showAction(item, action)
                }
            }
            else -> {
                // Wait until the action list has finished its layout pass before changing its items.
                while ((dialog.binding?.i as RecyclerView?)?.isComputingLayout == true) {
                    yield()
                }
                dialog.lifecycle.withCreated {
                    // Removal uses a ChatMessageFunction predicate built from the key's code, and
                    // the adapter refreshes only when at least one entry was removed.
                    if (adapter.items.removeAll(ChatMessageFunction(itemKey.code, 25)))
                        adapter.refresh()
                }
            }
        }
    }
}
