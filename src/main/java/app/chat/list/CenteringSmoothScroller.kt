/*
 * Scrolls a RecyclerView item so its center lines up with the center of the list, at a
 * caller-chosen speed. Both overrides plug into LinearSmoothScroller's own scroll calculations.
 */
package app.chat.list

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

internal class CenteringSmoothScroller(context: Context, val millisecondsPerInch: Float) :
    LinearSmoothScroller(context) {
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        val childCenter = viewStart + (viewEnd - viewStart) / 2
        val containerCenter = boxStart + (boxEnd - boxStart) / 2
        // The snap preference is ignored. Example: a child spanning 100..300 has center 200; a box
        // spanning 0..1000 has center 500, so the result is 300.
        val howMuchWeNeedToMoveToCenter = containerCenter - childCenter
        return howMuchWeNeedToMoveToCenter
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Gives milliseconds per pixel. For example, 100 ms per inch on a 400 dpi screen gives
        // 0.25 ms per pixel.
        return millisecondsPerInch / displayMetrics.densityDpi
    }
}
