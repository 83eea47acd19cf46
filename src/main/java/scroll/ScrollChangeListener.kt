package scroll

import androidx.core.widget.NestedScrollView

/** Told the vertical scroll position of a nested scroll view when it changes. */
interface ScrollChangeListener {
    fun onScrollChange(nestedScrollView: NestedScrollView, scrollY: Int)
}
