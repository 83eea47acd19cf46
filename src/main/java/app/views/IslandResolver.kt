package app.views

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Reaches into a [ViewPager2]: the pager lays its pages out in a RecyclerView that it adds as its
 * only child, so the page holders are looked up through that view.
 */
object IslandResolver {

    /** The pager's inner RecyclerView (its child 0), or null before the pager has one. */
    @JvmStatic
    fun childView(pager: ViewPager2): View? = pager.getChildAt(0)
}
