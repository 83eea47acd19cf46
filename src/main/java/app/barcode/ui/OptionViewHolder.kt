/*
 * Holds one title row for a RecyclerView. The public constructor inflates ItemTitleBinding from
 * the parent's context without attaching it, leaving attachment to the RecyclerView.
 */
package app.barcode.ui

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.ItemTitleBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class OptionViewHolder private constructor(
    val binding: ItemTitleBinding
) : BlockViewHolderBase(binding.root) {
    constructor(parent: RecyclerView) : this(
        binding = ItemTitleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
    )
}
