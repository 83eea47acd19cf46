/*
 * Base RecyclerView adapter in which each view type is a layout resource and each row is a Pair
 * bound into a data binding. Subclasses supply itemTypeAt and pairAt. onCreateViewHolder inflates
 * the layout for a view type, and onBindViewHolder puts the pair's non-null parts into binding
 * variables.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class PairListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   abstract fun pairAt(position : Int) : Pair<*, *>

   abstract fun itemTypeAt(position : Int) : Int
   final override fun getItemViewType(position : Int) : Int {
      return itemTypeAt(position)
   }

   final override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
      // This cast holds because onCreateViewHolder only ever creates BindingViewHolder instances.
      val bindingHolder = holder as BindingViewHolder
      val pair = pairAt(position)
      val elem0 = pair.first
      val binding = bindingHolder.binding
      // variable ids come from the generated binding class
      if (elem0 != null) {
         binding.setVariable(3, elem0)
      }
      val elem1 = pair.second
      if (elem1 != null) {
         binding.setVariable(1, elem1)
      }
      // Applies the new values at once, so the row shows them before it is drawn.
      binding.executePendingBindings()
   }

   final override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      // The view type is passed as the layout id, so itemTypeAt must return layout resource ids.
      val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
      binding!!
      return BindingViewHolder(binding = binding)
   }
}
