/*
 * Inflates the search tabs layout into this FrameLayout at construction, attached as its child,
 * and exposes a fixed offscreen page limit of 4.
 */
package recommendation.list

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import databinding.widgets.PagerBindingBase as SearchTabsBinding

class SearchTabsView(context: Context) : FrameLayout(context, null, 0) {

    val binding: SearchTabsBinding = DataBindingUtil.inflate(LayoutInflater.from(context), 2131558660, this, true)

    companion object {
        @JvmStatic
        val OFFSCREEN_PAGE_LIMIT: Int
            get() = 4
    }
}
