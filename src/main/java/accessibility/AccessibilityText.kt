package accessibility

import android.content.Context
import app.masking.ViewUtils

/**
 * A text in the form a screen reader gets it (ViewUtils.prepareText, as ViewUtils.applyTextSemantics gives
 * a context's text), as FormActionLambda kind 2 builds a ticket cell's spoken description.
 * Chosen: the first commit's call build(12, context, text, null) is read as a defaults call (mask 12: the
 * last two parameters left out), so only the context and text stand here.
 */
object AccessibilityText {
    fun build(context: Context?, text: CharSequence?): String = ViewUtils.prepareText(text)
}
