/*
 * A vertical RecyclerView that shows transfer ContentState through a WidgetListAdapter built
 * around the view itself. setData replaces the adapter's data and refreshes it. Nested scrolling
 * and split touch dispatch are turned off at construction, and categoryAct is a settable field.
 */
package kz.garroro.mobile.transfers.main.views

import app.card.view.CardRenderable
import adapters.WidgetListAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback3.ContentState

public class TransfersWidget(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {

    private val listAdapter = WidgetListAdapter(this)
    public var categoryAct: CardRenderable? = null

    init {
        this.layoutManager = LinearLayoutManager(context)
        this.adapter = listAdapter
        setMotionEventSplittingEnabled(false)
        isNestedScrollingEnabled = false
    }

    public fun setData(transfers: ContentState) {
        listAdapter.data = transfers
        listAdapter.refresh()
        listAdapter.refresh()
    }
}
