/*
 * Shows PhotoPickOption items as design-system icon cells in a RecyclerView. DIFF_CALLBACK is
 * passed to ListResultCallback for comparing items. onCreateViewHolder builds a bare full-width
 * cell, and onBindViewHolder fills it from the item's icon and text resource IDs, applies the
 * secondary tint and attaches a click action.
 */
package app.ui.cell

import click.setClickAction
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import app.chat.list.ItemDiffCallback
import app.facecheck3.LambdaDispatcher
import app.picker.PhotoPickOption
import app.ui.actions.CallbackHolder
import recycler.ListResultCallback
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon
import kz.garroro.mobile.R

class IconCellAdapter(
    val onClickListener: CallbackHolder
) : ListResultCallback<PhotoPickOption, IconCellViewHolder>(DIFF_CALLBACK){

    companion object {
        /**
         * Shared by every adapter instance, since it lives in the companion object.
         */
        val DIFF_CALLBACK = ItemDiffCallback(15) as DiffUtil.ItemCallback<PhotoPickOption>
    }

    override fun onBindViewHolder(holder: IconCellViewHolder, position: Int) {
        val item = getItem(position)
        holder.icon.apply {
            DsCellIcon.setIcon(this, item.iconResId)
            // The tint is resolved from the cell's own context on each bind, so it follows that
            // context's theme resources.
            setIconColorTint(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.icon.context,
                        R.color.ks_ds_comp_cell_icon_secondary_color
                    )
                )
            )
            setMainText(holder.icon.context.getString(item.textResId))
        }
        // Each bind sets a fresh action built from this adapter and the current item, so a
        // recycled cell dispatches for the item it now shows.
        holder.itemView.setClickAction(
            LambdaDispatcher(8, this,
                item
            )::invoke
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconCellViewHolder {
        val item = DsCellIcon(parent.context)
        // The cell fills the row's width and takes the height its content needs.
        item.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Divider and chevron are switched off once at creation; binding never changes them.
        item.hasDivider = false
        item.hasChevron = false
        return IconCellViewHolder(item)
    }
}
