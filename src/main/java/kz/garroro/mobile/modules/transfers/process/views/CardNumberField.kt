/*
 * Card number input built on a masked text field whose mask comes from a string resource. It can
 * show a scan icon at the end that invokes a supplied callback. It also picks a start icon from
 * the first digit of the entered number. Callers must invoke setCardIcon themselves whenever the
 * text changes.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import kz.garroro.mobile.R
import kz.garroro.mobile.view.fields.MaskedEditTextField

class CardNumberField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaskedEditTextField(
    context, attrs, defStyleAttr, context.getString(R.string.mask_card_number)
) {

    companion object {
        private const val VISA_FIRST_DIGIT = '4'
        private const val MASTERCARD_FIRST_DIGIT = '5'
    }

    override val rootLayout: Int
        get() = R.layout.transfers_card_number_field

    /**
     * If the scan drawable cannot be loaded, the end icon and its click action are left as they
     * were.
     */
    fun setEndIcon(cardScanEnabled: Boolean, cardScanCallback: (() -> Unit)?) {
        if (cardScanEnabled) {
            AppCompatResources.getDrawable(context, R.drawable.ic_icon_scan_card)?.let { drawable ->
                setEndIcon(drawable)
                // A null callback still installs the icon, but tapping it does nothing.
                onEndIconClickAction {
                    cardScanCallback?.invoke()
                }
            }
        } else {
            removeEndIcon()
        }
    }

    /**
     * Presence is checked on the masked text, while the brand is chosen from the first character
     * of textValue.
     */
    fun setCardIcon() {
        val text= maskedTextValue
        val hasCardNumber = (text?.length ?: 0) > 0
        if (hasCardNumber) {
            // '4' shows the Visa icon, '5' the Mastercard icon, and any other first character
            // clears the start icon.
            when (textValue?.get(0)) {
                VISA_FIRST_DIGIT -> {
                    AppCompatResources.getDrawable(context, R.drawable.ic_icon_visa)?.let {
                        setStartIcon(it)
                    }
                }

                MASTERCARD_FIRST_DIGIT -> {
                    AppCompatResources.getDrawable(context, R.drawable.ic_icon_master_card)?.let {
                        setStartIcon(it)
                    }
                }
                else -> {
                    removeStartIcon()
                }
            }
        }else{
            removeStartIcon()
        }
    }
}
