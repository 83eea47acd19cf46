/*
 * Handles clicks in the payment history fragment through its PaymentMainFlow. Kind 0 opens the
 * history filter screen and then logs AnalyticsEvent(12) to the flow's logger. Any other kind
 * opens the history search screen. Each step is skipped when getFlow or getLogger returns null, so
 * a click with no flow does nothing.
 */
package payments.history;

import android.view.View;

import analytics4.BaseAnalyticsLogger;

import app.analytics.events3.AnalyticsEvent;

import kotlin.reflect.KProperty;

import kz.garroro.mobile.payments.flow.PaymentMainFlow;

public final class HistoryClickListener implements android.view.View.OnClickListener {

    public final int kind;

    public final PaymentHistoryFragment fragment;

    public HistoryClickListener(PaymentHistoryFragment paymentHistoryFragment, int kind) {
        this.kind = kind;
        this.fragment = paymentHistoryFragment;
    }

    public final void onClick(View view) {
        PaymentHistoryFragment paymentHistoryFragment = this.fragment;

        switch (kind) {
            case 0: {
                KProperty[] properties = PaymentHistoryFragment.delegatedProperties;
                // getFlow is called again before logging, so the logger comes from whatever flow
                // the fragment holds after the filter screen has been requested.
                PaymentMainFlow flow = paymentHistoryFragment.getFlow();
                if (flow != null) {
                    flow.showHistoryFilterFragment();
                }
                PaymentMainFlow flow2 = paymentHistoryFragment.getFlow();
                if (flow2 != null) {
                    BaseAnalyticsLogger logger = flow2.getLogger();
                    if (logger != null) {
                        // Logged only for the filter branch, after showHistoryFilterFragment.
                        // Search clicks send no analytics event.
                        logger.onResult(new AnalyticsEvent(12));
                    }
                }
                return;
            }

            // Also catches kinds other than 0 and 1, which likewise open the search screen.
            default: {
                KProperty[] properties = PaymentHistoryFragment.delegatedProperties;
                PaymentMainFlow flow3 = paymentHistoryFragment.getFlow();
                if (flow3 != null) {
                    flow3.showHistorySearchFragment();
                }
                return;
            }
        }
    }
}
