package app.parcel.factory;

import android.view.View;

import app.notices.NoticeCompanion;
import app.payment.data.PaymentForm;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

/**
 * Confirms the notice with the form, or cancels it, depending on the flag set at construction.
 */
public final class NoticeClickListener implements View.OnClickListener {
    public final boolean confirmed;
    public final NoticeFragment fragment;
    public final PaymentForm form;

    public NoticeClickListener(boolean confirmed, NoticeFragment fragment, PaymentForm form) {
        this.confirmed = confirmed;
        this.fragment = fragment;
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        NoticeCompanion companion = NoticeFragment.companion;
        boolean confirmed = this.confirmed;
        NoticeFragment fragment = this.fragment;
        if (confirmed) {
            PaymentProcessFlow flow = fragment.getFlow();
            // The flow can be missing after detachment, and then the click is ignored.
            if (flow != null) {
                flow.onNoticeConfirmed(form);
            }
        } else {
            PaymentProcessFlow flow = fragment.getFlow();
            if (flow != null) {
                flow.onNoticeCancelled();
            }
        }
    }
}
