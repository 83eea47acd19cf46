/*
 * RecyclerView view holder that keeps a receipt item binding and shows its root.
 */
package app.receipt.dialog

import app.databinding.ReceiptItemBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class ReceiptViewHolder(
    val binding: ReceiptItemBinding
): BlockViewHolderBase(binding.root)
