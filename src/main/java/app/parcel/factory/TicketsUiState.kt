/*
 * A list adapter over the ticket items that pairs each TicketItemState with the dialog and uses
 * the same row layout at every position.
 */
package app.parcel.factory

import app.cards.CardValue
import app.list.PairListAdapter
import app.payment.model.FenveTo

class TicketsUiState(private val fragment: TicketsViewModel, override var items: List<FenveTo>) :
    PairListAdapter(), CardValue {

    override fun getItemCount() = items.size

    override fun pairAt(position: Int) =
        TicketItemState(items[position]).to(fragment)

    override fun itemTypeAt(position: Int) = R.layout.view_ticket_list_item
}
