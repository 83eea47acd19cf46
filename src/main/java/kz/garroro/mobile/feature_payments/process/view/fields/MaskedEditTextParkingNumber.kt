/*
 * Masked text field whose focus-change callback can be muted: the callback reaches the caller only
 * while shouldCallbackInvoke is true.
 */
package kz.garroro.mobile.feature_payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField

class MaskedEditTextParkingNumber @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : MaskedEditTextField(context, attrs) {

    private var shouldCallbackInvoke = true

    fun setTextFieldOnFocusChangedCallback(callback: ((View) -> Unit)?) {
        // The flag is read on each focus change rather than at registration, so later calls to
        // setShouldCallbackInvoke take effect at once.
        textField.focusChangeCallback = { flag ->
            if (shouldCallbackInvoke) callback?.invoke(flag.view)
        }
    }

    fun setShouldCallbackInvoke(shouldCallbackInvoke: Boolean) {
        this.shouldCallbackInvoke = shouldCallbackInvoke
    }
}
