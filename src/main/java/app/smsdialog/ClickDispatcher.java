package app.smsdialog;

import android.view.View;

import otp.AnalyticsEventA;
import otp.AnalyticsEventB;

import app.parcel2.FlowResultCancelled;

/**
 * Click listener for {@link SmsRedesignDialog}: kind 0 reports an event and sends
 * the cancelled result, any other kind only reports an event.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final SmsRedesignDialog host;

    public ClickDispatcher(SmsRedesignDialog host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 logs the event before sending the cancelled result, so the event is
                // recorded even if the result closes the dialog.
                SmsRedesignDialog continue_ = this.host;
                continue_.getViewModel().onEvent(AnalyticsEventA.INSTANCE);
                continue_.sendResult(FlowResultCancelled.INSTANCE);
                return;
            default:
                // Every kind other than 0 only logs an event and never sends a result.
                this.host.getViewModel().onEvent(AnalyticsEventB.INSTANCE);
                return;
        }
    }
}
