/*
 * Wraps a masked text field so a caller can react when its inner text view gains focus. A public
 * one-shot flag lets the caller make the next focus event skip that reaction.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kz.garroro.mobile.R
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.fields.MaskedEditTextField
import kz.garroro.mobile.view.widgets.MaskedEditText

class MaskedEditTextParkingNumber @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, initialMask: String? = null
) : MaskedEditTextField(context, attrs, defStyleAttr, initialMask) {
    
    private var focusChangedCallback: ((FocusChangedEvent<MaskedEditTextField>) -> Unit)? = null
    val textField: MaskedEditText = findViewById(R.id.text_field)
    /**
     * When set to false, the next focus event of either kind skips the callback and sets this back
     * to true, so only one event is skipped.
     */
    var isShouldCallbackInvoke = true

    fun setTextFieldOnFocusChangedCallback(callback: ((View) -> Unit)?) {
        textField.onFocusChangedCallback { event ->
            focusChangedCallback?.invoke(FocusChangedEvent(this, event.hasFocus))

            // A null textValue fails this check, so handleTextFocus runs only when the value is an
            // empty string.
            if (!event.hasFocus && textValue?.length == 0) {
                handleTextFocus(event.hasFocus)
            }

            if (event.hasFocus && isShouldCallbackInvoke) {
                // The callback receives this wrapper view, not the inner textField.
                callback?.invoke(this)
            } else {
                // Re-enable the callback after a skipped focus event
                if (!isShouldCallbackInvoke) {
                    isShouldCallbackInvoke = true
                }
            }
        }
    }
}
