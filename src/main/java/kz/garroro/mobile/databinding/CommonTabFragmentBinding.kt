/*
 * Inflates common_tab_fragment and keeps its ViewPager. With attachToParent true, LayoutInflater
 * returns the parent itself, so root is then the parent and the pager is found beneath it.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import kz.garroro.mobile.R

/**
 * Views of common_tab_fragment (the card / contract tabs of elevation).
 */
class CommonTabFragmentBinding private constructor(val root: View) {
    val pager: ViewPager = root.findViewById(R.id.pager)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommonTabFragmentBinding(inflater.inflate(R.layout.common_tab_fragment, parent, attachToParent))
    }
}
