/*
 * Feeds a ListView with one row per item, showing the item's detail as the title and its note,
 * when present, as a subtitle. Rows are recycled: a fresh row is inflated only when no
 * LinearLayout is offered for reuse. Child views are found by position and cached in a
 * RowViewHolder kept in the row's tag.
 */
package app.ui.fields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.form2.UniqueItem

/**
 * Resource id 0 is passed because `getView` inflates its own layout and never uses ArrayAdapter's
 * default one.
 */
class SelectListAdapter(context: Context, private val options: List<UniqueItem>) :
    ArrayAdapter<UniqueItem>(context, 0, options) {

    override fun getCount(): Int {
        return options.size
    }

    override fun getView(pos: Int, view: View?, parent: ViewGroup): View {
        // Get the data item for this position
        val item = getItem(pos)

        // A recycled view that is not a LinearLayout is discarded and a new row is inflated.
        var itemView: LinearLayout? = view as? LinearLayout
        val viewHolder: RowViewHolder?

        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(
                R.layout.row_item_list,
                parent,
                false
            ) as LinearLayout?
            val rowLayout = itemView?.getChildAt(0) as LinearLayout
            // Depends on `row_item_list` holding a LinearLayout as its first child, with the title
            // and subtitle TextViews as that layout's first two children.
            viewHolder = RowViewHolder().apply {
                titleView = rowLayout.getChildAt(0) as TextView
                subtitleView = rowLayout.getChildAt(1) as TextView
            }
            itemView?.tag = viewHolder
        } else {
            viewHolder = itemView.tag as RowViewHolder
        }

        // The subtitle is made visible only for items with a non-null note.
        item?.let {
            viewHolder.titleView?.text = it.detail
            it.note?.also { note->
                viewHolder.subtitleView?.visibility = View.VISIBLE
                viewHolder.subtitleView?.text = note
            }
        }

        return itemView!!
    }
}
