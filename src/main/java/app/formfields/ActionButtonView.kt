package app.formfields

import android.widget.Button
import kz.garroro.mobile.modules.payments.process.view.fields.DescriptionButton

/**
 * The payment page's action-button field (FieldViewFactory kind 6, FileShareResultCoroutine kind 6): the older
 * [DescriptionButton], which shows either its description or its button, as kind 6 sets one or the other.
 */
typealias ActionButtonView = DescriptionButton

/** The field's button, child 1 of widget_action_desc_button as DescriptionButton's init reads it. */
val DescriptionButton.button: Button
    get() = getChildAt(1) as Button

/** Shows the button with [text] and hides the description: DescriptionButton's fieldValue setter. */
fun DescriptionButton.setButton(text: String?) {
    fieldValue = text
}
