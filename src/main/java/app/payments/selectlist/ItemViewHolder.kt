package app.payments.selectlist

import android.view.View
import app.holder3.Item

/**
 * The type is passed in by whoever creates the holder; bind ignores the item for every type.
 */
class ItemViewHolder(
    view: View,
    private val type: Int
) : app.holder3.ItemViewHolder(view) {
    override fun bind(item: Item, itemLevel: Int, itemPosition: Int) {
        // Both view types show static content and take nothing from the item.
        when (type) {
            0 -> {}
            else -> {}
        }
    }
}
