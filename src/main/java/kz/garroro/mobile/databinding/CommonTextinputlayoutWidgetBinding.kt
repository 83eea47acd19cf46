/*
 * Holds the four views of the floating-hint text field layout (its outer ConstraintLayout, start
 * image, hint label and edit field), each found once by id when the binding is built from the
 * inflated root.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kz.garroro.mobile.R

/**
 * Views of common_textinputlayout_widget (a text field with a floating hint).
 */
class CommonTextinputlayoutWidgetBinding private constructor(val root: View) {
    val mesageTextinputlayoutForm: ConstraintLayout = root.findViewById(R.id.mesage_textinputlayout_form)
    val messageStartImage: ImageView = root.findViewById(R.id.message_start_image)
    val messageTextHint: TextView = root.findViewById(R.id.message_text_hint)
    val messageTextField: EditText = root.findViewById(R.id.message_text_field)

    companion object {
        // Inflation never attaches, so root is always the layout's view; adding to parent happens
        // afterwards and is skipped for a null parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommonTextinputlayoutWidgetBinding(inflater.inflate(R.layout.common_textinputlayout_widget, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
