package kz.garroro.mobile.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose rows are data-binding layouts: the layout id of a position is its view type, and
 * each row is bound with the (obj, act) pair that bindingForPosition gives.
 */
abstract class BindingRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {

    abstract fun layoutIdForPosition(position: Int): Int

    abstract fun bindingForPosition(position: Int): Pair<Any?, Any?>

    override fun getItemViewType(position: Int): Int = layoutIdForPosition(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val (obj, act) = bindingForPosition(position)
        holder.bind(obj, act)
    }
}
