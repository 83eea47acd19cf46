/*
 * Shows a list of InfoRow values in a RecyclerView. setData swaps in the whole list and redraws
 * every row. Each holder wraps a row widget that is built in code with the host widget's context,
 * and binding hands the row at that position to it.
 */
package inforows

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.opay.impl.widgets.OpayInfoRowWidget
import opayinfo.InfoRow

/**
 * The rows of an OpayInfoWidget ([widget]): one OpayInfoRowWidget per [InfoRow]; setData replaces
 * the rows.
 */
class InfoRowsAdapter(
    private val widget: View,
) : RecyclerView.Adapter<InfoRowsAdapter.InfoRowHolder>() {

    private var rows: List<InfoRow> = emptyList()

    fun setData(infoRows: List<InfoRow>) {
        rows = infoRows
        // No diff is computed, so every visible row is rebound. The list is kept as passed, not
        // copied.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoRowHolder {
        val row = OpayInfoRowWidget(widget.context, null)
        // Set here so that each row spans the list's width and takes its own height.
        row.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return InfoRowHolder(row)
    }

    override fun onBindViewHolder(holder: InfoRowHolder, position: Int) {
        holder.row.setData(rows[position])
    }

    class InfoRowHolder(val row: OpayInfoRowWidget) : RecyclerView.ViewHolder(row)
}
