/*
 * Feeds receipt detail rows to a recycler through BindingRecyclerAdapter, every row using the same
 * layout. updateData replaces the list and refreshes all rows, and bindingForPosition and
 * getItemCount read that same list, which starts empty, so the adapter always shows at least one
 * row.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail
import kz.garroro.mobile.view.BindingRecyclerAdapter

class TransferBillDetailsAdapter : BindingRecyclerAdapter() {

    private var data: List<TransferReceiptDetail> = emptyList()

    fun updateData(data: List<TransferReceiptDetail>?) {
        if (data != null) {
            this.data = data
        } else {
            // Null input becomes one blank detail, so the single row binds an object rather than
            // null.
            this.data = listOf(TransferReceiptDetail("", "", false))
        }

        notifyDataSetChanged()
    }

    override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
        // Empty only before any update or after updateData(emptyList()); then the lone row at
        // position 0 binds null.
        if (data.isNotEmpty()) {
            return Pair(data[position], null)
        } else {
            return Pair(null, null)
        }
    }

    // Always show at least one row so the empty placeholder is rendered
    override fun getItemCount(): Int {
        return maxOf(data.size, 1)
    }

    override fun layoutIdForPosition(position: Int): Int {
        return R.layout.transfers_bill_dialog_details_item
    }

}
