/*
 * Resolves the SMS code dialog's views once, in declaration order, while the object is built. The
 * code widget and keyboard are the app's own view classes, so the layout must use exactly those
 * types or construction throws. The timer and resend texts are separate views the caller switches
 * between.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.common.smsdialog.view.SmsKeyboardView
import kz.garroro.mobile.modules.common.smsdialog.view.SmsWidgetView

/**
 * Views of common_sms_code_check_dialog (the SMS code entry dialog).
 */
class CommonSmsCodeCheckDialogBinding private constructor(val root: View) {
    val btnBack: View = root.findViewById(R.id.btn_back)
    val titleSmsCode: TextView = root.findViewById(R.id.title_sms_code)
    val descriptionSmsCode: TextView = root.findViewById(R.id.description_sms_code)
    val smsWidgetView: SmsWidgetView = root.findViewById(R.id.sms_widget_view)
    val timerSms: TextView = root.findViewById(R.id.timer_sms)
    val resendSmsCode: TextView = root.findViewById(R.id.resend_sms_code)
    /**
     * Declared as SmsKeyboardView; the id name says pin code, but the type is the SMS keyboard.
     */
    val pinCodeKeyboardView: SmsKeyboardView = root.findViewById(R.id.pin_code_keyboard_view)

    companion object {
        // attachToParent is passed straight to the inflater. When it is true, LayoutInflater
        // returns the parent, so root is then the parent and every lookup searches the parent's
        // whole tree.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommonSmsCodeCheckDialogBinding(inflater.inflate(R.layout.common_sms_code_check_dialog, parent, attachToParent))
    }
}
