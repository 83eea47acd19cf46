/*
 * Shows recent search queries in a vertical list with a clear button and forwards user actions to
 * listeners set from outside. The widget implements OnHistoryItemSelectedListener itself and is
 * handed to every row binding by the adapter, so a row tap goes through onHistoryItemSelected to
 * the external listener. setHistoryData replaces the whole list, and events that arrive before a
 * listener is set are dropped.
 */
package kz.garroro.mobile.modules.payments.search.type.global.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchHistory
import kz.garroro.mobile.view.BindingRecyclerAdapter

class SearchHistoryWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnHistoryItemSelectedListener {

    /**
     * inflate attaches the layout to this LinearLayout and returns it; the findViewById fields
     * below rely on it, so this field must stay first.
     */
    private val view = inflate(context, R.layout.payments_global_search_history_widget, this)
    private val adapter = Adapter()
    private val clearHistoryButton = view.findViewById<TextView>(R.id.button_clear_history)
    private val recyclerView = view.findViewById<RecyclerView>(R.id.history_recycler_view)

    private var itemSelectedListener: OnHistoryItemSelectedListener? = null
    private var clearHistoryClickedListener: OnHistoryClearClickedListener? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        // The listener is read at click time, so one set after construction still receives clicks.
        clearHistoryButton.setOnClickListener { clearHistoryClickedListener?.onClearClicked() }
    }

    override fun onHistoryItemSelected(searchText: String, position: Int) {
        itemSelectedListener?.onHistoryItemSelected(searchText, position)
    }

    fun setHistoryData(history: SearchHistory) {
        adapter.setData(history.items)
    }

    fun setOnHistoryItemSelectedListener(listener: OnHistoryItemSelectedListener) {
        this.itemSelectedListener = listener
    }

    fun setOnClearHistoryClickedListener(listener: OnHistoryClearClickedListener) {
        this.clearHistoryClickedListener = listener
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        private var data: List<String> = emptyList()

        /**
         * Replaces the whole list and redraws every row without diffing.
         */
        fun setData(data: List<String>) {
            this.data = data
            notifyDataSetChanged()
        }

        /**
         * Each row gets its text and index, with this widget as its handler; for ["a", "b", "c"],
         * position 2 binds HistoryItemObj("c", 2).
         */
        override fun bindingForPosition(position: Int): Pair<HistoryItemObj, SearchHistoryWidget> =
            HistoryItemObj(data[position], position) to this@SearchHistoryWidget

        override fun getItemCount(): Int =
            data.size

        override fun layoutIdForPosition(position: Int): Int =
            R.layout.payments_global_search_history_item
    }

    /**
     * Row binding data; position is the index passed back when the row is selected.
     */
    class HistoryItemObj(
        val text: String,
        val position: Int
    )
}
