package app.searchbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kz.garroro.mobile.R

/**
 * The global search all-results page's view binding (layout `r71ug_fragment_global_search`), as
 * app.globalsearch.GlobalSearchFragment reads it: the root, which is the results list
 * ([resultsList]) the page's adapter and scroll listener go on.
 */
class FragmentGlobalSearchBinding private constructor(
    @JvmField val rootView: RecyclerView,
    @JvmField val resultsList: RecyclerView,
) : ViewBinding {

    override fun getRoot(): RecyclerView = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGlobalSearchBinding {
            val view = inflater.inflate(R.layout.r71ug_fragment_global_search, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentGlobalSearchBinding {
            val list = view as RecyclerView
            return FragmentGlobalSearchBinding(list, list)
        }
    }
}
