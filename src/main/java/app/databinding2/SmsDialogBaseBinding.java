/*
 * Abstract binding for the SMS code dialog. It keeps final references to the container, title,
 * keyboard, confirm button, code widget, resend text and timer text, all supplied by a subclass
 * from its mapped views.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.garroro.mobile.core_common.smsdialog.view.SmsKeyboardView;
import kz.garroro.mobile.core_common.smsdialog.view.SmsWidgetView;

public abstract class SmsDialogBaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID;
    public final Button confirmButton;
    public final LinearLayout container;
    public final SmsKeyboardView keyboard;
    public final TextView resendText;
    public final SmsWidgetView smsWidget;
    public final TextView timerText;
    public final TextView title;
    /** The back button of sms_dialog_base (SmsCodeDialogFragment); set by SmsDialogBaseBindingImpl, null otherwise. */
    public View btnBack;

    static {
        NO_ID = 0;
    }

    public SmsDialogBaseBinding(View view, LinearLayout container, TextView title, SmsKeyboardView keyboard, Button confirmButton, SmsWidgetView smsWidget, TextView resendText, TextView timerText) {
        // Passes no binding component and zero observed local fields; the fields below are set in
        // the order the constructor receives them.
        super(null, view, 0);
        this.container = container;
        this.title = title;
        this.keyboard = keyboard;
        this.confirmButton = confirmButton;
        this.smsWidget = smsWidget;
        this.resendText = resendText;
        this.timerText = timerText;
    }
}
