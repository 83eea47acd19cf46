/*
 * Hides the view when it is a SectionView, then hands that view to the fragment's collectState and
 * suspends there.
 */
package app.globalsearch

import android.view.View
import app.globalsearch.view.SectionView

class ListHideCoroutine(
    private val view: View,
    private val fragment: SearchFragment
) {
    suspend fun run() {
        (view as? SectionView)?.setVisibility(false)
        fragment.collectState(view)
    }
}
