/*
 * Holds a sticky header row inflated into the parent without being attached to it; bind sets the
 * header text and hides the view when the text is empty.
 */
package kz.garroro.mobile.view.layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.databinding.CommonStickyHeaderPlainBinding

class PlainStickyHeaderViewHolder(
    parent: ViewGroup,
    private val binding: CommonStickyHeaderPlainBinding =
        CommonStickyHeaderPlainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(header: String) {
        binding.headerView.apply {
            text = header
            if (header.isEmpty()) visibility = View.GONE
        }
    }
}
