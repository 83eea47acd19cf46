@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.barcode.ui

import androidx.recyclerview.widget.RecyclerView
import app.feature.support.ListCallbacks

/**
 * Wraps a ListCallbacks binding so the adapter can set title and description.
 */
class TicketRowViewHolder(
    val binding: ListCallbacks,
) : RecyclerView.ViewHolder(binding.root)
