/*
 * Masked text field whose focus-change callback can be muted with shouldCallbackInvoke while the
 * field keeps running.
 */
package kz.garroro.mobile.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField

class MaskedEditTextParkingNumber @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaskedEditTextField(context, attrs) {

    var shouldCallbackInvoke = true

    fun setTextFieldOnFocusChangedCallback(block: ((index: View) -> Unit)?) {
        textField.focusChangeCallback = { flag ->
            if (shouldCallbackInvoke) {
                block?.invoke(flag.view)
            }
        }
    }
}
