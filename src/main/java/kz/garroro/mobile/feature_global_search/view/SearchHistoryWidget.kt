/*
 * Shows the search history as a vertical list inside an inflated layout and relays its events to
 * listeners the host sets. The widget hands itself to the MultiTypeAdapter as its callback, so a
 * row's onMessage goes to historyItemSelectedListener and onError goes to
 * removeItemSelectedListener. A tap on the clear label calls clearHistoryClickedListener. Each
 * listener is read when its event happens, so it can be set at any time after construction.
 */
package kz.garroro.mobile.feature_global_search.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import transfers.ui.MultiTypeAdapter
import kz.garroro.mobile.feature_global_search.R
import app.search.chips.ErrorListener
import kz.garroro.mobile.modules.payments.search.type.global.view.OnHistoryClearClickedListener
import app.search.chips.MessageListener
import app.config3.ItemListParcel

class SearchHistoryWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), MessageListener, ErrorListener {

    /**
     * The layout is attached to this widget, so the returned view is the widget itself and the
     * lookups in init search its inflated children.
     */
    private val rootView = inflate(context, R.layout.search_history_widget, this)
    private val adapter = MultiTypeAdapter(this)
    var historyItemSelectedListener: MessageListener? = null
    var clearHistoryClickedListener: OnHistoryClearClickedListener? = null
    var removeItemSelectedListener: ErrorListener? = null

    init {
        val rvList = rootView.findViewById<RecyclerView>(R.id.history_rv_list)
        val tvClearHistory = rootView.findViewById<TextView>(R.id.tv_clear_search_history)
        rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvList.adapter = adapter

        // The property is read on each click, so a listener assigned later still applies; while it
        // is null, taps do nothing.
        tvClearHistory.setOnClickListener {
            clearHistoryClickedListener?.onClearClicked()
        }
    }

    override fun onMessage(position: Int, message: String) {
        historyItemSelectedListener?.onMessage(position, message)
    }

    override fun onError(position: Int, errorMessage: String) {
        removeItemSelectedListener?.onError(position, errorMessage)
    }

    /**
     * A null parcel leaves the current rows in place rather than clearing them; otherwise the
     * whole list is replaced and fully redrawn.
     */
    fun setHistoryData(itemListParcel: ItemListParcel?) {
        itemListParcel?.let {
            adapter.data = it.items
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * These setters assign the same fields as the public properties, so either route works and the
     * last assignment wins.
     */
    fun setOnClearHistoryClickedListener(listener: OnHistoryClearClickedListener) {
        clearHistoryClickedListener = listener
    }

    fun setOnHistoryItemSelectedListener(listener: MessageListener) {
        historyItemSelectedListener = listener
    }

    fun setOnRemoveItemSelectedListener(listener: ErrorListener) {
        removeItemSelectedListener = listener
    }

}
