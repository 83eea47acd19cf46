package kz.garroro.mobile.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are data-binding layouts: the layout id of a position is its view
 * type, and the row gets the pair (obj, act) of bindingForPosition.
 */
abstract class BindingRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {

    abstract fun bindingForPosition(position: Int): Pair<Any?, Any?>

    abstract fun layoutIdForPosition(position: Int): Int

    override fun getItemViewType(position: Int): Int = layoutIdForPosition(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val (obj, act) = bindingForPosition(position)
        holder.bind(obj, act)
    }
}
