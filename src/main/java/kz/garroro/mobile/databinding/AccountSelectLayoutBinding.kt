/*
 * Wraps an inflated root and resolves the list and cancel row once, in declaration order, while
 * the object is built. The private constructor leaves inflate as the only way in, and a missing id
 * or a view of another type throws at that point.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R

/**
 * Views of account_select_layout (the account list with its cancel row).
 */
class AccountSelectLayoutBinding private constructor(val root: View) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val cancelTextView: TextView = root.findViewById(R.id.cancel_text_view)

    companion object {
        // Inflates with attachToRoot false, so the layout's own root comes back even when a parent
        // supplies layout params. It is then added to the parent only if asked; a null parent with
        // true attaches nothing.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AccountSelectLayoutBinding(inflater.inflate(R.layout.account_select_layout, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
