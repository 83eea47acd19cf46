/*
 * Wraps a DsInputHolder binding, whose root becomes this row's item view.
 */
package app.photos

import androidx.recyclerview.widget.RecyclerView
import app.fragment3.DsInputHolder

internal class ImageItemViewHolder(
    val binding: DsInputHolder,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE_ITEM = 0
    }
}
