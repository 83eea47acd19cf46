/*
 * A masked input field that shows the international card number hint, inflates its own layout, and
 * passes only the second component of each value change to the listener.
 */
package kz.garroro.mobile.transfers.international.view

import android.content.Context
import android.util.AttributeSet
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import kz.garroro.mobile.transfers.R

class MaskedInternationalCardNumberField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaskedEditTextField(
    context, attrs, 0,
    context.getString(R.string.transfers_international_card_card_number_hint)
) {
    override val rootLayout: Int
        get() = R.layout.international_masked_field

    override fun setTextChangeListener(callback: (String?) -> Unit) {
        // The second component is cast to String?, so a non-null value of another type would throw
        // ClassCastException.
        textField.valueChangeCallback = { change -> callback(change.second as String?) }
    }
}
