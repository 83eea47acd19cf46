package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import kz.garroro.mobile.R

/**
 * Views of payments_main_tab_fragment (the payments tabs: one pager, its tab strip sits in the activity header).
 */
class PaymentsMainTabFragmentBinding private constructor(val root: View) {
    val pager: ViewPager2 = root.findViewById(R.id.pager)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PaymentsMainTabFragmentBinding(inflater.inflate(R.layout.payments_main_tab_fragment, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
