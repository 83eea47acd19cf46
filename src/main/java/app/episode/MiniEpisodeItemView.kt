package app.episode

import android.view.View
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.cell.ticket.view.DsCellTicket

/** View binding of a ticket row (ServiceItemViewHolder viewType 2): its root, the ticket [cell] and the [island] around it. */
class MiniEpisodeItemView(
    private val rootView: View,
    val cell: DsCellTicket,
    val island: DsIsland,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
