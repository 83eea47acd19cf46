package belnolin

import android.graphics.Rect
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager

/**
 * The insets listener that R8 merged into AnalyticsTracker (ViewPager's own listener that hands
 * the window insets to every page, kind 4), split out as it stood there. No file builds it; the
 * ViewPager library sets its own.
 */
class PagerInsetsListener(
    val kind: Int,
    var secondary: Any?,
    var primary: Any?,
) : OnApplyWindowInsetsListener {

    constructor(viewPager: ViewPager) : this(
        kind = 4,
        secondary = viewPager,
        primary = Rect(),
    )

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val unconsumedInsets = view.L_2.h(v, insets)
        // Consumed insets are returned unchanged and are not passed to the pages.
        if (unconsumedInsets.a.n()) {
            return unconsumedInsets
        }
        val i = unconsumedInsets.b()
        val t = primary as Rect
        t.left = i
        t.top = unconsumedInsets.d()
        t.right = unconsumedInsets.c()
        t.bottom = unconsumedInsets.a()
        val count = (secondary as ViewPager).childCount
        // Every child gets the same full insets, so siblings do not consume them from each other.
        // The result keeps the smallest value per side: a left inset of 40 with children returning
        // 40 and 0 gives 0.
        for (index in 0 until count) {
            val v2 = (secondary as ViewPager).getChildAt(index)
            val broadcastInsets = view.L_2.b(v2, unconsumedInsets)
            t.left = Math.min(broadcastInsets.b(), t.left)
            t.top = Math.min(broadcastInsets.d(), t.top)
            t.right = Math.min(broadcastInsets.c(), t.right)
            t.bottom = Math.min(broadcastInsets.a(), t.bottom)
        }
        return unconsumedInsets.f(t.left, t.top, t.right, t.bottom)
    }
}
