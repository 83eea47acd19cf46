/*
 * A vertical RecyclerView that shows a ContentState through a WidgetListAdapter built around the
 * view itself. Callers hand over new state with setData, which also records how many items that
 * state holds.
 */
package kz.garroro.mobile.transfers.main.views

import app.card.view.CardStateHolder
import adapters.WidgetListAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback3.ContentState
import app.list.RetryListener

public class SubscriptionListWidget(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {

  public var itemAct: CardStateHolder? = null
  public var listErrAct: RetryListener? = null
  public var subscriptionsCount: Int = 0
    private set
  private val listAdapter = WidgetListAdapter(this)

  init {
    this.layoutManager = LinearLayoutManager(context)
    this.adapter = listAdapter
    isNestedScrollingEnabled = false
    setMotionEventSplittingEnabled(false)
  }

  public fun setData(subscriptions: ContentState) {
    listAdapter.data = subscriptions
    listAdapter.refresh()
    // Set after the adapter is refreshed, and stays 0 until the first setData call.
    subscriptionsCount = subscriptions.items.size
  }
}
