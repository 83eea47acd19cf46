/*
 * Shows a list of LanguageUiModel rows as DsCellSelector cells, each with its locale's display
 * name and a checked mark taken from isSelected. Tapping a row hands that row's model to the
 * CallbackHolder. ListAdapter compares old and new lists through ItemDiffCallback(10), cast to the
 * item type.
 */
package app.cells

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cell.state.CellTextStyle
import app.chat.list.ItemDiffCallback
import app.language.LanguageUiModel
import app.ui.actions.CallbackHolder
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector

internal class CellSelectorAdapter(
    private val onClickListener: CallbackHolder
) : ListAdapter<LanguageUiModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns a CellSelectorViewHolder, so this cast holds for
        // every holder bound here.
        holder as CellSelectorViewHolder
        val country = getItem(position)
        holder.cellSelector.setMainText(country.locale.toLocale().displayName)
        holder.cellSelector.setChecked(country.isSelected)
        // The listener is replaced on each bind, so a recycled view reports the model now bound to
        // it, not the one it held before.
        holder.itemView.setOnClickListener { onClickListener.invoke(country) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = DsCellSelector(parent.context).apply {
            // The view is built in code rather than inflated, so it gets full width and
            // wrap-content height here.
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            objectType = CellTextStyle.ICON
            hasDivider = false
        }
        return CellSelectorViewHolder(view)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val DIFF_CALLBACK = ItemDiffCallback(10) as DiffUtil.ItemCallback<LanguageUiModel>
    }
}
