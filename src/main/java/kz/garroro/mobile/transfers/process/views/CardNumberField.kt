/*
 * Card number input that formats text with the card number pattern from resources and picks a
 * start icon from the number's first digit.
 */
package kz.garroro.mobile.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import app.ui.dialog.ViewUtils

class CardNumberField(
    context: Context,
    attrs: AttributeSet?
) : MaskedEditTextField(context, attrs, 0, context.getString(R.string.pattern_card_number)) {

    override val rootLayout: Int
        get() = R.layout.composite_card_number

    /**
     * A leading 4 shows the Visa image and a leading 5 the Mastercard image, so 5xxx gives
     * Mastercard. Any other digit, a null value or an empty masked text hides the icon. If the
     * drawable cannot be loaded, the current icon stays.
     */
    fun updateStartIcon() {
        val maskedString = maskedTextValue
        if (maskedString != null && maskedString.length > 0) {
            val card = textValue
            when (card?.get(0)) {
                '4' -> {
                    val icon = ViewUtils.getDrawable(context, R.drawable.image_visa)
                    if (icon != null) {
                        setStartIcon(icon)
                    }
                }
                '5' -> {
                    val icon = ViewUtils.getDrawable(context, R.drawable.image_mastercard)
                    if (icon != null) {
                        setStartIcon(icon)
                    }
                }
                else -> {
                    hideStartIcon()
                }
            }
        } else {
            hideStartIcon()
        }
    }
}
