/*
 * Shows a list of Info items, each bound to the title and description of a TicketRowViewHolder;
 * ListAdapter diffs every submitted list against the previous one using the given item callback.
 */
package app.barcode.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.callback3.Info
import app.chat.list.ItemDiffCallback
import app.ui.binding4.ItemPaymentTicketRowBinding

internal class TicketRowAdapter(
    diffCallback: DiffUtil.ItemCallback<Info>,
) : ListAdapter<Info, TicketRowViewHolder>(diffCallback) {

    companion object {

        /**
         * A shared callback cast to Info's item callback; the payment ticket dialog passes this
         * instance when creating the adapter.
         */
        val diffCallback = ItemDiffCallback(4) as DiffUtil.ItemCallback<Info>
    }

    override fun onBindViewHolder(holder: TicketRowViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.title.text = item.title
        holder.binding.description.text = item.description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketRowViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ItemPaymentTicketRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TicketRowViewHolder(binding)
    }
}
