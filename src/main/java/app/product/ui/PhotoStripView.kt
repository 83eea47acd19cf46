/*
 * A horizontal RecyclerView that holds the actions, title and header style that its adapter and
 * holders read back from it. setData stores the header and items and refreshes the whole list.
 * setActions supplies the handler that each card receives on bind.
 */
package app.product.ui

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.handler.ActionHandler
import app.model.PartGroup
import app.model.PartScrollerStyle

class PhotoStripView(context: Context) : RecyclerView(context, null, 0) {

  internal var actions: ActionHandler? = null
  internal var title: String? = null
  internal var config: PartScrollerStyle? = null
  val photoAdapter = PhotoStripAdapter(this, context)

  init {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    adapter = photoAdapter
  }

  override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    // This runs on every intercept, so an enclosing scroll container leaves the gesture to this
    // strip.
    parent.requestDisallowInterceptTouchEvent(true)
    return super.onInterceptTouchEvent(e)
  }

  fun setActions(actions: ActionHandler) {
    this.actions = actions
  }

  fun setData(data: PartGroup) {
    config = data.header
    title = data.title
    photoAdapter.items = data.items
    photoAdapter.notifyDataSetChanged()
  }
}
