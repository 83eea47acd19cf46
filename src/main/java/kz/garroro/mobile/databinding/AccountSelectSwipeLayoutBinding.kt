/*
 * Resolves the sheet's title, list and cancel button from one inflated root, in declaration order,
 * during construction. inflate is the only way to build it, and a missing id or a mismatched view
 * type throws there.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R

/**
 * Views of account_select_swipe_layout (the bottom-sheet account list).
 */
class AccountSelectSwipeLayoutBinding private constructor(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val cancelButton: TextView = root.findViewById(R.id.cancel_button)

    companion object {
        // The layout's own root is always returned because the inflater never attaches. It is
        // added to the parent by hand only when attachToParent is true and the parent is not null.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AccountSelectSwipeLayoutBinding(inflater.inflate(R.layout.account_select_swipe_layout, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
