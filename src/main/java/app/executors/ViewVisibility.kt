package app.executors

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View

/** The merged UI helpers' visibility role: how much of a view, or of the screen below the status bar, is visible. */
class ViewVisibility private constructor() {

    companion object {
        @JvmStatic
        fun isViewVisibleEnough(view: View, minPercent: Int): Boolean {
            val rect = Rect()
            view.getLocalVisibleRect(rect)
            val top = rect.top
            val bottom = rect.bottom
            val height = view.height
            // Hidden pixels are the view height minus the visible span. Example: height 200,
            // visible rect 50..200 gives hidden 50 and 75 percent visible.
            val hidden = height + top - bottom
            // If the visible rect extends past the view height, the view counts as 0 percent
            // visible. A height of 0 makes the division produce a non-finite value.
            val visiblePercent = if (top <= height && bottom <= height) {
                val full = 100f
                (full - hidden.toFloat() / height * full).toInt()
            } else {
                0
            }
            return visiblePercent >= minPercent
        }

        @JvmStatic
        fun getVisibleScreenHeight(activity: android.app.Activity): Int {
            // The system status bar dimension is looked up by name; when it is not found the
            // identifier is 0 and no height is subtracted.
            val identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (identifier > 0) {
                activity.resources.getDimensionPixelSize(identifier)
            } else {
                0
            }
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            // The result is the full display height minus the status bar, not the window's actual
            // content height.
            return metrics.heightPixels - statusBarHeight
        }
    }
}
