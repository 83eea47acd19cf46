/*
 * Reads display metrics to classify screen density and to convert dp and millimetres to pixels. It
 * can also widen a view's touch area. Density naming and unit conversion use the system display
 * metrics, not a particular view's resources, while the touch-area helper scales by the view's own
 * density.
 */
package kz.garroro.mobile.view

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

object Metrics {
    const val LDPI = "ldpi"
    const val MDPI = "mdpi"
    const val HDPI = "hdpi"
    const val XHDPI = "xhdpi"
    const val XXHDPI = "xxhdpi"
    const val XXXHDPI = "xxxhdpi"

    @JvmStatic
    val displayDensityName: String
        get() {
            val density = Resources.getSystem().displayMetrics.density
            return when {
                // Checks run from highest to lowest, so the first threshold met wins: density 2.75
                // gives xhdpi.
                density >= 4.0 -> XXXHDPI
                density >= 3.0 -> XXHDPI
                density >= 2.0 -> XHDPI
                density >= 1.5 -> HDPI
                density >= 1.0 -> MDPI
                else -> LDPI
            }
        }

    object DP {
        @JvmStatic
        fun toPx(value: Int): Int {
            val displayMetrics = Resources.getSystem().displayMetrics
            // Scales by densityDpi over the 160 baseline, so 10 dp at 480 dpi gives 30 px.
            return Math.round(value * (displayMetrics.densityDpi / 160f))
        }
    }

    /**
     * Converts mm to px and makes sure that the value is not more than width / 2.6
     */
    @Suppress("unused")
    object MM {
        @JvmStatic
        fun toPx(value: Float): Int {
            val displayMetrics = Resources.getSystem().displayMetrics
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, value, displayMetrics).roundToInt()
            // The cap is the screen width divided by 2.6, so on a 1080 px wide screen no result
            // exceeds 415 px.
            return min(px, (displayMetrics.widthPixels / 2.6).roundToInt())
        }
    }

    /**
     * Increase touch area just for this view. This should be avoid bcz layout should be fixed.
     */
    @JvmStatic
    @Deprecated("try use layout")
    fun extendTouchArea(view: View, deltaDp: Int) {
        // The parent must be a ViewGroup, or the cast throws ClassCastException.
        val parent = view.parent as ViewGroup
        // Posting runs after pending layout, so the hit rectangle reflects the view's laid-out
        // bounds.
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)

            // Each side grows by the dp delta times density, rounded up, so 8 dp at density 2.5
            // adds 20 px per side.
            rect.left -= ceil(deltaDp * view.resources.displayMetrics.density).toInt()
            rect.right += ceil(deltaDp * view.resources.displayMetrics.density).toInt()
            rect.top -= ceil(deltaDp * view.resources.displayMetrics.density).toInt()
            rect.bottom += ceil(deltaDp * view.resources.displayMetrics.density).toInt()

            // Replaces any touch delegate the parent already had.
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
