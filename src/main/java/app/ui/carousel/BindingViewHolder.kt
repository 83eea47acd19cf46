/*
 * Wraps a view binding as a RecyclerView view holder over its root view.
 */
package app.ui.carousel

import androidx.viewbinding.ViewBinding as BindingHolder
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class BindingViewHolder(val binding: BindingHolder) : BlockViewHolderBase(binding.root)
