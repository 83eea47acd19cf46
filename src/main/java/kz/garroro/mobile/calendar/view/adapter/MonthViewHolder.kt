/*
 * Holds one month page's title and day grid views, together with the shared listeners, the
 * selectable bounds and the context that onBindViewHolder reads back from it.
 */
package kz.garroro.mobile.calendar.view.adapter

import android.content.Context
import android.view.View
import android.widget.GridView
import android.widget.TextView
import app.transfers.ui3.ClickHandler
import app.ui.fields.ItemSelectListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import java.util.Calendar

class MonthViewHolder(
    itemView: View,
    val itemClickListener: ItemSelectListener,
    val dayClickListener: ClickHandler,
    val startDate: Calendar,
    val endDate: Calendar,
    val context: Context
) : BlockViewHolderBase(itemView) {

    val titleView: TextView = itemView.findViewById<View>(2131363229) as TextView
    /**
     * Looked up as FullHeightGridView but exposed as a plain GridView.
     */
    val gridView: GridView = itemView.findViewById<FullHeightGridView>(2131363221)
}
