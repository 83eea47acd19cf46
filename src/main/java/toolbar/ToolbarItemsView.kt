/*
 * Inflates a layout holding up to four ToolbarItemView slots and fills them from a list of
 * ToolbarItemData. bindItems keeps at most the first four items, binds each one to its slot with a
 * click handler and hides the unused slots. setItemsClickListener then sets one listener on every
 * slot found.
 */
package toolbar

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.toolbar.ToolbarItemData
import kz.garroro.core.ui.design_system.core_components.toolbar.view.ToolbarItemView
import accessibility.AccessibilityCompat

class ToolbarItemsView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context, null, 0) {

    val items = ArrayList<ToolbarItemData>()

    val itemIds = listOf(
        R.id.toolbar_item_1,
        R.id.toolbar_item_2,
        R.id.toolbar_item_3,
        R.id.toolbar_item_4
    )

    init {
        inflate(context, R.layout.design_system_popup_subtoolbar_right_items_layout, this)
        isClickable = true

        AccessibilityCompat.setup(this)
    }

    fun bindItems(
        items: ArrayList<ToolbarItemData>,
        onItemClicked: ((ToolbarItemData) -> Unit)?
    ) {
        // An empty list returns early, leaving the stored items and slot visibility unchanged.
        if (items.size < 1) {
            return
        }
        // For example, six items keep indices 0 to 3 and drop the rest.
        val maxItems = if (items.size > 4) {
            items.subList(0, 4)
        } else {
            items
        }

        this.items.clear()
        this.items.addAll(maxItems)

        itemIds.forEachIndexed { index, id ->
            val view = findViewById<ToolbarItemView>(id) ?: return@forEachIndexed
            if (index < maxItems.size) {
                val item = maxItems[index]
                view.tag = item.itemTag
                view.bind(item, ItemClickHandler(onItemClicked, item, 0), false)
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    fun setItemsClickListener(block: ((ToolbarItemData) -> Unit)?) {
        itemIds.forEach {
            val view = findViewById<ToolbarItemView>(it) ?: return@forEach
            // A null block becomes a no-op lambda, so each slot still gets a non-null listener.
            view.setItemClickListener(block ?: {})
        }
    }
}
