/*
 * Resolves a single header TextView from an inflated root at construction.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kz.garroro.mobile.R

/**
 * Views of common_sticky_header_plain (the plain text header of a sticky list section).
 */
class CommonStickyHeaderPlainBinding private constructor(val root: View) {
    val headerView: TextView = root.findViewById(R.id.header_view)

    companion object {
        // Inflates unattached and returns the header's own root, adding it to a non-null parent
        // only when asked.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommonStickyHeaderPlainBinding(inflater.inflate(R.layout.common_sticky_header_plain, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
