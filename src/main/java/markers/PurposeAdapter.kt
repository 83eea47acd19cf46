/*
 * Lists Purpose items as radio-style cells built in code instead of inflated from a layout. Each
 * row is one DsCellSelector inside a PurposeViewHolder that also keeps this adapter. Binding sets
 * the title and a click handler built from the holder's adapter and the item.
 */
package markers

import app.chat.list.ItemDiffCallback
import app.transfer.model3.Purpose
import app.transfer.ui.ViewClickHandler
import app.cell.state.CellIconMode
import app.cell.state.CellLeadingType
import app.location4.LambdaDispatcher
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import recycler.ListResultCallback
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil

/**
 * Адаптер для [PurposeViewHolder]
 *
 * @param onPurposeClickListener Кликер по ячейки
 */
class PurposeAdapter(val onPurposeClickListener: LambdaDispatcher):
    ListResultCallback<Purpose, PurposeViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = ItemDiffCallback(6) as DiffUtil.ItemCallback<Purpose>
    }

    /**
     * Инициализация [PurposeViewHolder] для Recycler
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurposeViewHolder {
        return DsCellSelector(parent.context).also {
            // Rows fill the parent's width and wrap their height; the leading radio control and
            // text content are set once here, not on each bind.
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.leftControl = CellLeadingType.RADIO
            it.leftContent = CellIconMode.TEXT
            it.setHasDivider(false)
        }.let { PurposeViewHolder(this, it) }
    }

    /**
     * Привязка View и объекта
     */
    override fun onBindViewHolder(holder: PurposeViewHolder, position: Int) {
        holder as PurposeViewHolder
        val item = getItem(position) as Purpose

        holder.binding.also {
            it.setMainText(item.title)
            // A new listener is made on every bind, so the click carries the current item.
            it.setOnClickListener(ViewClickHandler(3, holder.adapter, item))
        }
    }
}
