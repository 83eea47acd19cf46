package ui.layout

import android.view.ViewGroup
import android.view.ViewTreeObserver

class WidthChangeListener(
    val view: ViewGroup,
    private val callback: (view: ViewGroup) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Null until the first accepted measurement, so the first non-zero layout always triggers the
     * callback.
     */
    var lastWidth: Int? = null

    override fun onGlobalLayout() {
        val currentWidth = lastWidth

        // The current width was already handled, so the listener is no longer needed.
        if (currentWidth != null && currentWidth == view.measuredWidth) {
            // The listener removes itself the first time a later layout pass repeats the width
            // already handled, so it stops reacting to further width changes.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            return
        }
        // Notify once the view has been measured with a new width.
        if (view.measuredWidth > 0 && view.measuredHeight > 0
            && (lastWidth == null || lastWidth != view.measuredWidth)
        ) {
            lastWidth = view.measuredWidth
            callback(view)
        }
    }
}
