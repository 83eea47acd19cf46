@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.barcode.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.ItemPaymentTicketRowBinding

/**
 * Wraps an ItemPaymentTicketRowBinding so the adapter can set title and description.
 */
class TicketRowViewHolder(
    val binding: ItemPaymentTicketRowBinding,
) : RecyclerView.ViewHolder(binding.root)
