/*
 * Watches touches during a row swipe. When the finger lifts or the gesture is cancelled, it
 * records the release on MessageSwipeCallback. If the row was dragged at least 100dp, it passes
 * that row's message to swipeCallback.
 */
package app.chat.list

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SwipeTouchListener(
    private val callback: MessageSwipeCallback,
    private val viewHolder: RecyclerView.ViewHolder
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        callback.swipeReleased = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP

        if (callback.swipeReleased && callback.absTranslationX >= callback.dpToPx(100)) {
            (callback.adapter.currentList
                .getOrNull(
                    viewHolder.bindingAdapterPosition
                ))?.let(callback.swipeCallback)
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still handles it
        // normally.
        return false
    }
}
