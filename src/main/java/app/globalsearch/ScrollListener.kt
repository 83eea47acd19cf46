/*
 * Reports items scrolled into view inside a NestedScrollView to a SearchFragment: suggestions when
 * callback is 0, sections otherwise, and only while scrollY is above zero. The fragment's
 * shownCount holds the last reported index and moves to the found index after reporting.
 */
package app.globalsearch

import androidx.core.widget.NestedScrollView
import scroll.ScrollChangeListener

class ScrollListener internal constructor(
    private val searchView: SearchFragment,
    // 0 tracks suggestions, anything else tracks sections
    private val callback: Int
) : ScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollY: Int) {
        when (callback) {
            0 -> if (scrollY > 0) {
                val idx = searchView.findSuggestIndex()
                if (idx > searchView.shownCount) {
                    // Starts one past shownCount: with shownCount 2 and idx 5, indices 3, 4 and 5
                    // are reported and shownCount becomes 5.
                    for (i in (1 + searchView.shownCount)..idx) {
                        searchView.trackSuggest(i)
                    }
                    searchView.shownCount = idx
                }
            }
            else -> if (scrollY > 0) {
                val idx = searchView.findSectionIndex()
                if (idx > searchView.shownCount) {
                    for (i in (1 + searchView.shownCount)..idx) {
                        searchView.trackSection(i)
                    }
                    searchView.shownCount = idx
                }
            }
        }
    }
}
