package app.transfers.ui3

import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Material's text field end-icon click listeners that R8 merged into ClickHandler (kind 26 clears
 * the text, 27 shows or hides the dropdown, 28 toggles the password mask), split out as they stood
 * there. No project file builds ClickHandler with these kinds; Material makes its own.
 */
class EndIconClickListeners(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            26 -> {
                val fragment = target as m8.c_2
                val e = fragment.e
                if (e != null) {
                    val text: Editable? = e.getText()
                    if (text != null) {
                        text.clear()
                    }
                    fragment.q()
                }
            }
            27 -> {
                val fragment = target as m8.g_2
                fragment.u()
            }
            28 -> {
                val fragment = target as m8.p_2
                val field = fragment.f
                if (field != null) {
                    // The cursor position is saved because changing the transformation method
                    // resets the selection.
                    val selection: Int = field.getSelectionEnd()
                    val current = fragment.f
                    if (current != null && current.getTransformationMethod() is PasswordTransformationMethod) {
                        fragment.f!!.setTransformationMethod(null)
                    }
                    else {
                        fragment.f!!.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    // A negative selection end means no selection, so nothing is restored.
                    if (selection >= 0) {
                        fragment.f!!.setSelection(selection)
                    }
                    fragment.q()
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
