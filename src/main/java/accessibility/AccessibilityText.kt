package accessibility

import android.content.Context
import app.masking.ViewUtils

/**
 * A text in the form a screen reader gets it (ViewUtils.prepareText), as the sheet cards give their
 * rows' spoken description (CardComponents) and FormActionLambda kind 2 builds a ticket cell's.
 */
object AccessibilityText {
    fun format(context: Context?, text: CharSequence?): String = ViewUtils.prepareText(text)
}
