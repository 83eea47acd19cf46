package ui.textinput

import com.google.android.material.textfield.TextInputLayout

/**
 * A view that holds a text input layout (app.masking.AccessibilityLabelDelegate labels the node by
 * its edit text).
 */
interface EditTextHolder {
    val textInputLayout: TextInputLayout
}
