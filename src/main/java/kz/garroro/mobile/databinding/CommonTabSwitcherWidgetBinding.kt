/*
 * Inflates the titled tab switcher and holds its title label and TabLayout, both found once by id
 * from the inflated root.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import kz.garroro.mobile.R

/**
 * Views of common_tab_switcher_widget (a titled tab switcher).
 */
class CommonTabSwitcherWidgetBinding private constructor(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)

    companion object {
        // Inflates detached so root is always the layout's own view, then adds it to parent only
        // when asked; a null parent then adds nothing.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommonTabSwitcherWidgetBinding(inflater.inflate(R.layout.common_tab_switcher_widget, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
