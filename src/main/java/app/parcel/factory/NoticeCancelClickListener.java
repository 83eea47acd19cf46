/*
 * Click listener that cancels a notice through the notice fragment's payment flow. All three
 * switch branches run the same steps, so the kind passed in does not change the outcome. The flow
 * is fetched from the fragment and onNoticeCancelled is called on it.
 */
package app.parcel.factory;

import android.view.View;

import app.notices.NoticeCompanion;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class NoticeCancelClickListener implements View.OnClickListener {
    public final int kind;
    public final NoticeFragment fragment;

    public NoticeCancelClickListener(NoticeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NoticeFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    NoticeCompanion companion = NoticeFragment.companion;
                    // If the fragment has no flow at click time, the click is ignored without
                    // error.
                    PaymentProcessFlow flow = fragment.getFlow();
                    if (flow != null) {
                        flow.onNoticeCancelled();
                    }
                    return;
                }
            case 1:
                {
                    NoticeCompanion companion = NoticeFragment.companion;
                    PaymentProcessFlow flow = fragment.getFlow();
                    if (flow != null) {
                        flow.onNoticeCancelled();
                    }
                    return;
                }
            default:
                {
                    NoticeCompanion companion = NoticeFragment.companion;
                    PaymentProcessFlow flow = fragment.getFlow();
                    if (flow != null) {
                        flow.onNoticeCancelled();
                    }
                    return;
                }
        }
    }
}
