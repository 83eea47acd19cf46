/*
 * Reports items that come into view while a RecyclerView scrolls to a SearchFragment: sections
 * when callback is 0, suggestions otherwise. Any dy of zero or more counts, so callbacks that move
 * nothing also check. The fragment's shownCount is the high-water mark. Indices are reported, and
 * the mark moved, only when the found index passes it.
 */
package app.globalsearch

import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener internal constructor(
    private val searchView: SearchFragment,
    // 0 tracks sections, anything else tracks suggestions
    private val callback: Int
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (callback) {
            0 -> if (dy >= 0) {
                val idx = searchView.findSectionIndex()
                if (idx > searchView.shownCount) {
                    // The range includes shownCount itself: with shownCount 3 and idx 6, indices 3
                    // through 6 are reported and shownCount becomes 6.
                    for (i in searchView.shownCount..idx) {
                        searchView.trackSection(i)
                    }
                    searchView.shownCount = idx
                }
            }
            else -> if (dy >= 0) {
                val idx = searchView.findSuggestIndex()
                if (idx > searchView.shownCount) {
                    for (i in searchView.shownCount..idx) {
                        searchView.trackSuggest(i)
                    }
                    searchView.shownCount = idx
                }
            }
        }
    }
}
