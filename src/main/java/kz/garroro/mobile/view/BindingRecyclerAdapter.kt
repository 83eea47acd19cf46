package kz.garroro.mobile.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows are data-bound layouts: each position names its layout and the obj/act pair
 * bound to it (see [BindingViewHolder.bind]).
 */
abstract class BindingRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {

    abstract fun layoutIdForPosition(position: Int): Int

    abstract fun bindingForPosition(position: Int): Pair<Any?, Any?>

    override fun getItemViewType(position: Int) = layoutIdForPosition(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val (obj, act) = bindingForPosition(position)
        holder.bind(obj, act)
    }
}
