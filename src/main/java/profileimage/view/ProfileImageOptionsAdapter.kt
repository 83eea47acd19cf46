/*
 * Renders profile image options as icon cells through a list adapter, comparing items with the
 * ItemDiffCallback held in the companion object. onCreateViewHolder builds the same plain
 * full-width cell for every view type, and onBindViewHolder fills it from the item at that
 * position and attaches a click listener carrying the adapter and the item.
 */
package profileimage.view

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.actions.CallbackHolder
import app.chat.list.ItemDiffCallback
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon
import app.ui.listeners2.ActionClickListener
import app.range.ProfileImageUiModel
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import recycler.ListResultCallback

class ProfileImageOptionsAdapter(
    val onClickListener: CallbackHolder
) : ListResultCallback<ProfileImageUiModel, BlockViewHolderBase>(DIFF_CALLBACK as androidx.recyclerview.widget.DiffUtil.ItemCallback<ProfileImageUiModel>) {

    override fun onBindViewHolder(holder: BlockViewHolderBase, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns IconCellViewHolder.
        val tempHolder = holder as IconCellViewHolder
        // A null item at this position throws NullPointerException.
        val item = getItem(position)!!

        val icon = tempHolder.icon
        DsCellIcon.setIcon(icon, item.iconResId)
        icon.setIconColorTint(
            ColorStateList.valueOf(ContextCompat.getColor(icon.context, 2131099725))
        )
        icon.setMainText(icon.context.getString(item.textResId))

        holder.itemView.setOnClickListener(ActionClickListener(9, this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolderBase {
        val cell = DsCellIcon(parent.context)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the
        // content.
        cell.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        cell.hasDivider = false
        cell.hasChevron = false
        return IconCellViewHolder(cell)
    }

    companion object {
        val DIFF_CALLBACK = ItemDiffCallback(13)
    }
}
