package ui.accounts

import android.view.View
import app.event.ClickEvent
import app.event3.LinkCellClicked
import app.model17.DataBundle

// Mode 0 is invoked with the clicked view, any other mode with a cell click event
class LinkClickAction(
    val owner: AccountsAdapter,
    val links: LinkedHashMap<String, *>?,
    val linkData: DataBundle,
    val mode: Int
) : (Any) -> Unit {

    /**
     * Both modes send the same LinkCellClicked event; the mode only decides which cast the
     * argument must survive, so a wrong argument type throws ClassCastException.
     */
    override fun invoke(item: Any) {
        when (mode) {
            0 -> {
                val view = item as View
                owner.listener.viewModel.onEvent(LinkCellClicked(links, linkData))
            }
            else -> {
                val event = item as ClickEvent
                owner.listener.viewModel.onEvent(LinkCellClicked(links, linkData))
            }
        }
    }
}
