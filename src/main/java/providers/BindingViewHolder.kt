/*
 * A RecyclerView holder that keeps a ViewBinding and uses its root as the item view.
 */
package providers

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder(
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root)
