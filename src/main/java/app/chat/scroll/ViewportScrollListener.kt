package app.chat.scroll

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells [listener] which items of a list the user has seen: each time a scroll comes to rest,
 * every item shown in the list's viewport is passed on with its adapter position
 * ([OnItemActionListener.onItemClick] is the "item seen" callback here). The screens add it with
 * `addOnScrollListener`; [DEFAULT_FACTORY] reports the items shown right now, once, as a screen
 * does after its data is laid out.
 *
 * Which items count as shown is the mode: [ModeHolder.PRIMARY] takes the items shown whole,
 * [ModeHolder.SECONDARY] any item with a part on screen; the listener without a mode takes the
 * items shown whole.
 */
class ViewportScrollListener @JvmOverloads constructor(
    private val listener: OnItemActionListener,
    private val mode: ModeHolder = ModeHolder.PRIMARY,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportShown(recyclerView, mode, listener)
        }
    }

    /** Reports the items shown in a list, once. */
    class Factory internal constructor() {

        fun attach(recyclerView: RecyclerView, mode: ModeHolder, listener: OnItemActionListener) {
            // After a layout pass, so items just bound have their place on screen.
            recyclerView.post { reportShown(recyclerView, mode, listener) }
        }

        fun semantics(recyclerView: RecyclerView, mode: ModeHolder, listener: OnItemActionListener) =
            attach(recyclerView, mode, listener)
    }

    companion object {
        @JvmField
        val DEFAULT_FACTORY = Factory()

        @JvmStatic
        fun attach(recyclerView: RecyclerView, mode: ModeHolder, listener: OnItemActionListener) =
            DEFAULT_FACTORY.attach(recyclerView, mode, listener)

        private fun reportShown(recyclerView: RecyclerView, mode: ModeHolder, listener: OnItemActionListener) {
            val viewport = Rect()
            // A list that is not on screen at all shows nothing.
            if (!recyclerView.getGlobalVisibleRect(viewport)) return
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                val position = recyclerView.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION && isShown(child, viewport, mode)) {
                    listener.onItemClick(child, position)
                }
            }
        }

        private fun isShown(child: View, viewport: Rect, mode: ModeHolder): Boolean {
            if (child.width == 0 || child.height == 0) return false
            val rect = Rect()
            if (!child.getGlobalVisibleRect(rect) || !rect.intersect(viewport)) return false
            return if (mode === ModeHolder.SECONDARY) {
                true
            } else {
                rect.width() >= child.width && rect.height() >= child.height
            }
        }
    }
}
