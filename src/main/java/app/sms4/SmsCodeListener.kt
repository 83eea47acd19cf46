/*
 * Creates, within the dialog's scope, the function objects it hands to its countdown timer and its
 * code widget; both read the dialog's binding, so they may only be invoked after onCreateView has
 * set it.
 */
package app.sms4

import android.view.View
import app.error.SmsInputType
import kz.garroro.mobile.R

// Index 0 handles countdown ticks, any other index handles an entered SMS code.
internal fun SmsCodeDialogFragment.SmsCodeListener(index: Int): Function1<Any?, Unit> {
    return object : Function1<Any?, Unit> {
        override fun invoke(p1: Any?) {
            when (index) {
                0 -> {
                    val secondsRemaining = p1 as Int
                    // At 30 the resend text shows the format filled with 30; at 0 or below the
                    // confirm button appears and the resend text is hidden.
                    if (secondsRemaining > 0) {
                        val formatResId = messageResId ?: R.string.sms_resend_timer
                        val text = getString(formatResId, secondsRemaining)
                        binding.resendText.text = text
                    } else {
                        binding.confirmButton.visibility = View.VISIBLE
                        binding.resendText.visibility = View.GONE
                    }
                }
                else -> {
                    // The widget invokes this only once the code has reached its digit count.
                    val text = p1 as String
                    submitCode(text, SmsInputType.MANUAL)
                }
            }
        }
    }
}
