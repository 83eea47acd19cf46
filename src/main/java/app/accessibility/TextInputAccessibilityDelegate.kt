/*
 * Builds the spoken text of a Material text field from its hint, typed text, placeholder, prefixes
 * and suffix, then appends the helper line and the result row below it. Callers set the public
 * fields; each time node info is requested the text is rebuilt from the layout's current values.
 * Only the branch with typed text goes through PatternMasker with childViews. The node is also
 * marked invalid, editable or enabled from these fields, and a custom role is applied last.
 */
package app.accessibility

import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.textfield.TextInputLayout
import app.masking.PatternMasker
import app.masking.ViewUtils
import app.input.InputType
import app.dispatch2.InputState
import ui.result2.ResultItemView

class TextInputAccessibilityDelegate(private val textInputLayout: TextInputLayout, private val childViews: List<InputType>?) :
    TextInputLayout.AccessibilityDelegate(textInputLayout) {

    var roleDescription: String? = null
    var contentPrefix: String? = null
    var contentSuffix: CharSequence? = null
    var hintPrefix: String? = null

    /**
     * Chooses hintPrefix over contentPrefix in every text branch.
     */
    var useHint = false

    var isEditable: Boolean = true

    /**
     * Despite its name, this drives the node's enabled state.
     */
    var isCounterEnabled: Boolean = true

    /** The field's state, as DsInputPhone2 sets it; ERROR marks the node's content invalid. */
    var state: InputState? = null

    /** The helper line under the field (DsInputPhone2.setHelperText), read after the field. */
    var helperText: CharSequence? = null

    /** The result row under the field (DsInputPhone2's ResultField); its title and caption are read last. */
    var resultField: ResultItemView? = null

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        val editText = textInputLayout.editText
        val hint = textInputLayout.hint

        // Picks the first text branch: a field with typed text is read as prefix, hint, text and
        // suffix.
        val isContentAvailable = editText?.text != null && editText.text?.isNotEmpty() == true
        val contentHint = if (hint?.isNotEmpty() == true) hint.toString() else ""
        val placeholder = textInputLayout.placeholderText

        // The placeholder counts as shown only when the field is empty and unfocused.
        val showPlaceholder = editText != null && editText.text.isNullOrEmpty() && !editText.isFocused
        val counterMax = textInputLayout.counterMaxLength
        if (isContentAvailable) {
            // Parts are joined by single spaces, e.g. prefix "Phone", hint "Number", text "555",
            // no suffix gives "Phone Number 555 " before masking.
            val message = (if (useHint)
                hintPrefix
            else
                contentPrefix.orEmpty()) + " " + contentHint + " " +
                    (editText?.text ?: "") + " " + (contentSuffix ?: "")

            message.let {
                val header = host.context
                info.setText(PatternMasker.maskText(header, ViewUtils.prepareText(it), false, childViews))
            }
        } else if (contentHint.isNotEmpty()) {
            val contentText = if (useHint)
                hintPrefix
            else
                contentPrefix.orEmpty()
            // Empty field with a hint: the hint is read with its prefix and suffix, unmasked.
            info.setText(contentText + "  " + contentHint+ "  " + (contentSuffix ?: ""))

            if (showPlaceholder && placeholder != null) {
                val placeholderText = if (useHint)
                    hintPrefix
                else
                    contentPrefix.orEmpty()
                // Overwrites the previous line's text so the placeholder is read after the hint,
                // comma-separated.
                info.setText(placeholderText + " " + contentHint + ", " + placeholder + ", " + (contentSuffix ?: ""))
            }
        } else if (placeholder != null) {
            info.setText(placeholder)
        }

        // The hint is already spoken within the text, so the separate hint text is cleared.
        info.unwrap().hintText = null

        // A max length is exposed only when the text has exactly reached the counter limit;
        // otherwise -1 is set.
        info.unwrap().maxTextLength = if (editText?.text?.length == counterMax) counterMax else -1

        info.isEnabled = isCounterEnabled

        info.unwrap().isEditable = isEditable

        // The helper line and the result row below the field are read after it, comma-separated.
        val below = listOfNotNull(helperText, resultField?.titleView?.text, resultField?.captionView?.text)
            .filter { it.isNotEmpty() }
        if (below.isNotEmpty()) {
            // A null node text is dropped, so the helper and result lines can stand alone, e.g.
            // "Phone Number 555, Required".
            info.setText((listOfNotNull(info.text) + below).joinToString(", "))
        }
        info.isContentInvalid = state == InputState.ERROR

        roleDescription?.let { roleDescription ->
            var isWidget = false

            // A name of a View class is set as class name, anything else as role description
            try {
                // Non-class strings throw ClassNotFoundException and are stored as a role
                // description instead.
                isWidget = View::class.java.isAssignableFrom(Class.forName(roleDescription))
            } catch (ignored: ClassNotFoundException) {

            }

            if (isWidget) {
                info.className = roleDescription
            } else {
                info.unwrap().extras.putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription)
            }
        }
    }
}
