/*
 * Click listener for a payment notice dialog button. A confirming listener passes its stored page
 * form to the flow's onNoticeConfirmed, and a non-confirming one calls onNoticeCancelled.
 */
package app.parcel.factory;

import android.view.View;

import app.form.PageIndex;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class NoticeClickListener implements View.OnClickListener {
    public final boolean confirmed;
    public final PaymentNoticeDialog fragment;
    public final PageIndex form;

    public NoticeClickListener(boolean confirmed, PaymentNoticeDialog fragment, PageIndex form) {
        this.confirmed = confirmed;
        this.fragment = fragment;
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        PaymentNoticeDialog.Companion companion = PaymentNoticeDialog.Companion;
        boolean confirmed = this.confirmed;
        PaymentNoticeDialog fragment = this.fragment;
        // The form given at construction is forwarded unchanged, and only on confirm; both
        // branches do nothing when the fragment has no flow.
        if (confirmed) {
            PaymentProcessFlow flow = fragment.getFlow();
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
