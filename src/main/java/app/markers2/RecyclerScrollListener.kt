package app.markers2

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener as RecyclerScrollCallback

class RecyclerScrollListener : RecyclerScrollCallback() {

    /**
     * Scrolling down turns nested scrolling off and any upward or zero-delta scroll turns it back
     * on, so the state follows the latest scroll event.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Nested scrolling stays enabled only while not scrolling down
        recyclerView.isNestedScrollingEnabled = dy <= 0
    }

}
