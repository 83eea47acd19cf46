/*
 * Displays category items as design-system image cells. onCreateViewHolder builds a full-width
 * cell with a fixed background and no divider. onBindViewHolder fills its image, title and
 * optional caption and sets a click action for the item.
 */
package transferlist

import android.view.ViewGroup
import click.setClickAction
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.categories.CategoryItem
import app.cell.state.CellCornerStyle
import app.chat.list.ItemDiffCallback
import app.facecheck3.LambdaDispatcher
import app.scenario3.IconBinder
import app.ui.actions.CallbackHolder
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage

class ImageAdapter(val onClickListener: CallbackHolder) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An item that is not a CategoryItem, or a holder not made by onCreateViewHolder, makes
        // these casts throw.
        val item = getItem(position) as CategoryItem
        val holder = holder as ImageViewHolder
        val cellImage = holder.cellImage
        val subtitle = item.description
        // A null description switches to the text-only style, otherwise text with caption.
        cellImage.leftContent = if (subtitle == null) CellCornerStyle.TEXT else CellCornerStyle.TEXT_CAPTION
        cellImage.setImage(IconBinder.bind(item.iconUrl))
        val title = item.title
        cellImage.setMainText(title)
        cellImage.setCaptionText(subtitle)
        val view = holder.itemView
        // Set on every bind so the click carries this row's item and the adapter.
        view.setClickAction(LambdaDispatcher(15, this, item)::invoke)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val cellImage = DsCellImage(context)
        cellImage.setLayoutParams(ViewGroup.MarginLayoutParams(-1, -2))
        cellImage.setBackgroundColor(ContextCompat.getColor(context, 2131100591))
        cellImage.hasDivider = false
        return ImageViewHolder(cellImage)
    }

    companion object {
        val DIFF_CALLBACK = ItemDiffCallback(18)
    }
}
