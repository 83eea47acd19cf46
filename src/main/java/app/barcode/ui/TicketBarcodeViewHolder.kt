/*
 * Holds one header row of a RecyclerView list: the public constructor inflates
 * ItemPaymentTicketBarcodeBinding from the parent's context, and bind writes a string into its
 * headerText.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.barcode.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.ItemPaymentTicketBarcodeBinding

internal class TicketBarcodeViewHolder private constructor(
    val binding: ItemPaymentTicketBarcodeBinding,
) : RecyclerView.ViewHolder(binding.root) {

    constructor(
        parent: ViewGroup,
    ) : this(
        inflate(parent)
    )

    /** Shows [header], the day the rows under it were made on (the payments history search's date header). */
    fun bind(header: String) {
        binding.headerText.text = header
    }

    companion object {

        private fun inflate(
            parent: ViewGroup,
        ): ItemPaymentTicketBarcodeBinding {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return ItemPaymentTicketBarcodeBinding.inflate(inflater, parent, false)
        }
    }
}
