package common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R

/**
 * Views of a list inflated into a bottom sheet's own container (AccountSelectDialog's account
 * list): [root] is that container, [recyclerView] the list.
 */
class RecyclerViewBinding private constructor(val root: ViewGroup) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    companion object {
        /** Inflates the list into [parent] (attached), as the sheet's content. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): RecyclerViewBinding {
            inflater.inflate(R.layout.recycler_view, parent)
            return RecyclerViewBinding(parent)
        }
    }
}
