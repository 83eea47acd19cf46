package x60

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import kz.garroro.mobile.core_common.view.widgets.SearchView

/**
 * The clicks of [searchView]'s buttons, by [action]: 0 is the back button (the hosting activity
 * goes back), 1 is the clear button (the query is emptied).
 */
class SearchClickListener(private val searchView: SearchView, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                var context = searchView.context
                while (context !is Activity && context is ContextWrapper) {
                    context = context.baseContext
                }
                (context as? Activity)?.onBackPressed()
            }
            else -> searchView.setQuery("")
        }
    }
}
