/*
 * Handles three callbacks from the SMS code keyboard, chosen by caseIndex, and casts the untyped
 * argument to the type each case expects. Case 0 opens the SMS screen, case 1 submits a typed code
 * and logs a keyboard event, and any other index updates the resend countdown.
 */
package app.chat.thread

import android.widget.Button
import android.widget.TextView
import app.analytics.AnalyticsEvent
import app.fragment3.ExecuteScope
import app.model7.SmsSource
import buttons.ButtonType
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import renneren.view.SmsKeyboardBinding
import kotlin.Unit

class PaymentUiCallback(
    @JvmField val screen: SmsKeyboardBinding,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> PaymentProcessFlow.openSmsScreen(screen, p1 as ExecuteScope)
        1 -> run {
            // The code is submitted as MANUAL before analytics, so tracking never delays or blocks
            // submission.
            val smsCode = p1 as String
            val smsSource = SmsSource.MANUAL
            screen.submitCode(smsCode, smsSource)
            val pushOtpCode = screen.pushOtpCode
            pushOtpCode?.let {
                val metaData = false
                val buttonType = ButtonType.KEYBOARD
                val analytics = it.analytics
                // The action label is the "type" entry of the push's analytics map, or null when
                // that map is absent; no event is sent when pushOtpCode is null.
                val action = if (analytics != null) {
                    (analytics as Map<*, *>)["type"] as String?
                } else {
                    null
                }
                val button = AnalyticsEvent(it.messageId, metaData, buttonType, action)
                screen.tracker.trackEvent(button)
            }
            Unit
        }
        else -> {
            val count = p1 as Int
            val smsScreen = screen
            // A positive count writes the formatted remaining count into the text view.
            if (count > 0) {
                val binding = smsScreen.screenBinding
                binding?.let {
                    val textView = it.fifth as TextView?
                    if (textView != null) {
                        textView.setText(smsScreen.getString(2131952970, count))
                    }
                }
            } else {
                // At zero or below, the button is shown (0 is View.VISIBLE) and the countdown text
                // is removed (8 is View.GONE); nothing happens when the binding is null.
                val binding = smsScreen.screenBinding
                binding?.let {
                    (it.eighth as Button).setVisibility(0)
                    (it.fifth as TextView).setVisibility(8)
                }
            }
            Unit
        }
    }
}
