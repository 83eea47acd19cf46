/*
 * Reacts to taps on the fingerprint prompt by reporting a biometrics analytics event and then
 * forwarding an EntranceAction, together with the owning fragment, to that fragment's
 * EntranceFlow. Nothing is kept between clicks; the flow and logger are read from the fragment at
 * click time.
 */
package app.entrance2;

import android.view.View;

import kz.garroro.mobile.modules.entrance.analytics.EntranceAnalyticsLogger;

import app.analytics.payments.PaymentsEvent;

import analytics9.AuthMethod;

import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow;

// Click listener for the fingerprint prompt.
// Kind 0 logs biometrics event 12 and passes FingerprintSet to the flow;
// any other kind logs event 13 and passes FingerprintCancel.
public final class FingerprintClickListener implements View.OnClickListener {
    /**
     * Only 0 is special; every other value takes the cancel path in onClick.
     */
    public final int kind;
    /**
     * Supplies the flow for each step and is passed to onFingerprintSet along with the action.
     */
    public final EntranceFragment owner;

    public FingerprintClickListener(EntranceFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        EntranceFragment owner = this.owner;
        switch (this.kind) {
            case 0:
                // Logging is best effort: a null flow or a null logger skips only the event, not
                // the handoff below.
                EntranceFlow flow = owner.getFlow();
                if (flow != null) {
                    EntranceAnalyticsLogger entranceAnalyticsLogger = flow.getEntranceAnalyticsLogger();
                    if (entranceAnalyticsLogger != null) {
                        PaymentsEvent event = new PaymentsEvent(12, AuthMethod.BIOMETRICS);
                        (entranceAnalyticsLogger).logEvent(event);
                    }
                }
                // The flow is fetched again instead of reusing flow, so the handoff runs even when
                // logging was skipped.
                EntranceFlow flow1 = owner.getFlow();
                if (flow1 != null) {
                    flow1.onFingerprintSet(FingerprintSet.INSTANCE, owner);
                }
                return;
            default:
                // Same two-lookup shape as case 0, so a null flow again skips logging and handoff
                // independently.
                EntranceFlow flow2 = owner.getFlow();
                if (flow2 != null) {
                    EntranceAnalyticsLogger entranceAnalyticsLogger2 = flow2.getEntranceAnalyticsLogger();
                    if (entranceAnalyticsLogger2 != null) {
                        PaymentsEvent event = new PaymentsEvent(13, AuthMethod.BIOMETRICS);
                        (entranceAnalyticsLogger2).logEvent(event);
                    }
                }
                EntranceFlow flow3 = owner.getFlow();
                if (flow3 != null) {
                    flow3.onFingerprintSet(FingerprintCancel.INSTANCE, owner);
                }
                return;
        }
    }
}
