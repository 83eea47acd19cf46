/*
 * Click handler for the pin-code screen whose behaviour is fixed at construction by an integer
 * action code. Code 0 logs a cross-click analytics event and asks the flow for a pin-code check.
 * Code 1 logs an alert-view event and shows a two-button dialog whose buttons run
 * EntranceViewModelLambda actions 2 and 3. Any other code asks the flow for a password check. Each
 * branch reads the flow from the fragment at click time and skips its flow or logging step when
 * the flow or its logger is null.
 */
package app.entrance.ui;

import android.view.View;

import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow;


import kz.garroro.mobile.modules.entrance.analytics.EntranceAnalyticsLogger;

import auth.AnalyticsEvent;

import analytics9.AnalyticsEventImpl;


import app.kid.AlertDialogBuilder;

import app.entrance.handlers.PasswordCheckEvent;

public final class EntranceClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; only 0 and 1 have their own branches, and every other value
     * shares the default.
     */
    public final int action;
    public final PinCodeFragment fragment;

    public EntranceClickListener(PinCodeFragment pinCodeFragment, int i) {
        this.action = i;
        this.fragment = pinCodeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EntranceFlow flow = this.fragment.getFlow();
                if (flow != null) {
                    EntranceAnalyticsLogger entranceAnalyticsLogger = flow.getEntranceAnalyticsLogger();
                    if (entranceAnalyticsLogger != null) {
                        AnalyticsEvent analyticsEvent = AnalyticsEvent.PIN_CROSS_CLICK;
                        PinCodeFragment pinCodeFragment = this.fragment;
                        // The event records the fragment's pinCodeLength at the moment of the
                        // click and carries no button type.
                        entranceAnalyticsLogger.logEvent(new AnalyticsEventImpl(analyticsEvent, pinCodeFragment.pinCodeLength, null));
                    }
                }
                // The check request does not depend on the logger: it is sent whenever the flow is
                // non-null, even if logging was skipped.
                EntranceFlow flow2 = this.fragment.getFlow();
                if (flow2 != null) {
                    flow2.onPinCodeCheck(PinCodeCheckRequested.INSTANCE);
                    return;
                }
                return;
            case 1:
                EntranceFlow flow3 = this.fragment.getFlow();
                if (flow3 != null) {
                    EntranceAnalyticsLogger entranceAnalyticsLogger2 = flow3.getEntranceAnalyticsLogger();
                    if (entranceAnalyticsLogger2 != null) {
                        AnalyticsEvent analyticsEvent2 = AnalyticsEvent.PIN_ALERT_VIEW;
                        PinCodeFragment pinCodeFragment2 = this.fragment;
                        entranceAnalyticsLogger2.logEvent(new AnalyticsEventImpl(analyticsEvent2, pinCodeFragment2.pinCodeLength, null));
                    }
                }
                // The dialog is built and shown even when there is no flow, so the alert can
                // appear without its view event being logged.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(null, null, Integer.valueOf(2131951780), null, Integer.valueOf(2131951779), null, 43);
                PinCodeFragment pinCodeFragment3 = this.fragment;
                // Action 2 only logs a CANCEL click, while action 3 falls into that class's
                // default branch, which logs a YES click and then launches the detach task.
                alertDialogBuilder.addButton(pinCodeFragment3.getString(2131951866), new EntranceViewModelLambda(pinCodeFragment3, 2));
                PinCodeFragment pinCodeFragment4 = this.fragment;
                alertDialogBuilder.addButton(pinCodeFragment4.getString(2131953363), new EntranceViewModelLambda(pinCodeFragment4, 3));
                alertDialogBuilder.show(this.fragment.getContext());
                return;
            // Reached by any code other than 0 or 1, not only by 2.
            default:
                EntranceFlow flow4 = this.fragment.getFlow();
                if (flow4 != null) {
                    flow4.onPasswordCheck(PasswordCheckEvent.INSTANCE);
                    return;
                }
                return;
        }
    }
}
