/*
 * Layout manager for the message list that draws items bottom-up and scrolls with a centring
 * smooth scroller.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.CenteringSmoothScroller

/**
 * The third constructor argument turns on reverse layout, so position 0 sits at the bottom of the
 * list and larger positions lie further up.
 */
class MessagesLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, true) {
  override fun smoothScrollToPosition(
    recyclerView: RecyclerView?,
    state: RecyclerView.State?,
    position: Int
  ) {
    // With no RecyclerView there is nothing to scroll, so the call does nothing.
    if (recyclerView == null) {
      return
    }

    // Scroll slower once the list is already far from the newest message
    val speed = if (findFirstVisibleItemPosition() > 20) 15f else 75f
    // The scroller is given the list's context and the chosen speed, and targets the requested
    // position.
    val smoothScroller = CenteringSmoothScroller(recyclerView.context, speed).apply {
      targetPosition = position
    }
    startSmoothScroll(smoothScroller)
  }
}
