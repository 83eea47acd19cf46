/*
 * Resolves the parts of a masked input form from one inflated root, in declaration order, while
 * the object is built. The hint, start and end images, end progress bar and error text are
 * separate views around textField, so the caller shows or hides each one. A missing id or a
 * mismatched type throws at construction.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kz.garroro.mobile.view.widgets.MaskedEditText
import kz.garroro.mobile.R

/**
 * Views of common_masked_edittext_inputlayout_widget (the masked input with hint, icons and error of the transfers forms).
 */
class CommonMaskedEdittextInputlayoutWidgetBinding private constructor(val root: View) {
    val textinputlayoutForm: ConstraintLayout = root.findViewById(R.id.textinputlayout_form)
    val textHint: TextView = root.findViewById(R.id.text_hint)
    /**
     * Must be the app's MaskedEditText at this id; the typed lookup casts to it.
     */
    val textField: MaskedEditText = root.findViewById(R.id.text_field)
    val startImage: ImageView = root.findViewById(R.id.start_image)
    val endImage: ImageView = root.findViewById(R.id.end_image)
    /**
     * Sits alongside endImage; which of the two is visible is the caller's choice.
     */
    val endProgressbar: ProgressBar = root.findViewById(R.id.end_progressbar)
    val error: TextView = root.findViewById(R.id.error)

    companion object {
        // Inflates unattached, so root is the layout's own top view, and adds it to a non-null
        // parent only when attachToParent is true.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommonMaskedEdittextInputlayoutWidgetBinding(inflater.inflate(R.layout.common_masked_edittext_inputlayout_widget, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
