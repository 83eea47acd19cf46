/*
 * RecyclerView adapter that shows a table as one header item followed by one item per row, all
 * read from uiData. uiData must be assigned before the adapter is queried, and refresh redraws
 * everything after it changes. onCreateViewHolder picks a holder from the view type, and binding
 * copies text size, alignment, column count and divider settings from uiData onto the header or
 * row view.
 */
package table.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import table.ButtonConfig
import table.TableCellCreator
import model.table.TableRow2
import table.RowsTableView
import table.TableView

class TableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which
     * getItemCount would do on the first layout.
     */
    lateinit var uiData: ButtonConfig

    fun refresh() {
        notifyDataSetChanged()
    }

    // The header takes the first position, every following position is a row.
    override fun getItemCount(): Int {
        // Three rows give four items, at positions 0 to 3.
        return (uiData.rows as List<TableRow2>).size + 1
    }

    override fun getItemViewType(position:Int): Int {
        return if (position == 0) 1 else 2
    }

    override fun onCreateViewHolder(parent:ViewGroup, viewType:Int): RecyclerView.ViewHolder {
        // The view type is mapped to an EventStore entry whose ordinal picks the holder, so
        // reordering that enum changes which view gets built.
        val ordinal =
            when(viewType) {
                1 -> EventStore.HEADER
                else -> EventStore.DEFAULT
            }.ordinal
        return when(ordinal) {
            0 -> PrimaryItemHolder(TableView(parent.context))
            1 -> SecondaryItemHolder(RowsTableView(parent.context))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder:RecyclerView.ViewHolder, position:Int) {
        if(holder is PrimaryItemHolder) {
            val cells = uiData.header
            // A null header leaves the TableView unbound.
            if (cells != null) {
                when (val itemView = holder.itemView) {
                    is TableView -> itemView
                    else -> null
                }?.run {
                    header = cells
                    tableSize = uiData.textSize
                    tableAlign = uiData.textAlign
                    val columnCount = uiData.columnCount
                    this.columnCount = columnCount
                    // The header draws a vertical divider only when uiData enables one and there
                    // are exactly TableCellCreator.TWO columns.
                    hasVerticalDivider = uiData.hasVerticalDivider && columnCount == TableCellCreator.TWO
                }
            }
        }
        else if(holder is SecondaryItemHolder) {
            // The last row gets no horizontal divider; with three rows, itemCount is 4 and
            // position 3 is last.
            val isLastItem = position == itemCount - 1
            // position - 1 skips the header slot, so position 1 reads row 0.
            val rowCells = (uiData.rows as List<TableRow2>)[position - 1].cells
            when (val itemView = holder.itemView) {
                is RowsTableView -> itemView
                else -> null
            }?.run {
                this.rowCells = rowCells
                textSize = uiData.textSize
                textAlign = uiData.textAlign
                columnCount = uiData.columnCount
                hasVerticalDivider = uiData.hasVerticalDivider
                hasHorizontalDivider = !isLastItem
            }
        }
    }
}
