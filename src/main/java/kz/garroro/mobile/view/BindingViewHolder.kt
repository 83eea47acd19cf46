/*
 * Holds a data-binding row and binds an item object and an action object to its layout variables.
 */
package kz.garroro.mobile.view

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(obj: Any?, act: Any?) {
        // generated data binding variable ids
        obj?.let { binding.setVariable(2, it) }
        act?.let { binding.setVariable(1, it) }
        binding.executePendingBindings();
    }
}
