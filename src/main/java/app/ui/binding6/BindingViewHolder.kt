/*
 * RecyclerView view holder that keeps a ViewBinding and uses its root view.
 */
package app.ui.binding6

import androidx.viewbinding.ViewBinding as BindingHolder
import androidx.recyclerview.widget.RecyclerView.ViewHolder as m0_2

class BindingViewHolder(val binding: BindingHolder) : m0_2(binding.root)
