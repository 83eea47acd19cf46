/*
 * Inflates the CVV explanation popup and keeps its ConstraintLayout and the cloud text label, both
 * looked up once from the layout's own root.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kz.garroro.mobile.R

/**
 * Views of cvv_explain_popup_dialog (the CVV explanation popup).
 */
class CvvExplainPopupDialogBinding private constructor(val root: View) {
    val constraintLayout: ConstraintLayout = root.findViewById(R.id.constraint_layout)
    val textCloud: TextView = root.findViewById(R.id.text_cloud)

    companion object {
        // Root stays the popup's view even when attached, because the view is added to parent by
        // hand after a detached inflate.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CvvExplainPopupDialogBinding(inflater.inflate(R.layout.cvv_explain_popup_dialog, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
