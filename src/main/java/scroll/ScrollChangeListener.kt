package scroll

import androidx.core.widget.NestedScrollView

/**
 * Told the vertical scroll position of a nested scroll view when it changes; as a
 * NestedScrollView.OnScrollChangeListener it is set on the view directly (SectionFragment sets
 * DispatchingCallback so), passing on the view and its new scrollY.
 */
interface ScrollChangeListener : NestedScrollView.OnScrollChangeListener {
    fun onScrollChange(nestedScrollView: NestedScrollView, scrollY: Int)

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
        onScrollChange(v, scrollY)
}
