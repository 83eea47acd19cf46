/*
 * No-argument callback for the pin-code screen whose behaviour is chosen by an integer action code
 * fixed at construction. Code 0 builds an EntranceViewModelFactory from the fragment's flow, code
 * 1 asks the flow for a pin-code check, code 2 logs a CANCEL click on the pin alert, and any other
 * code logs a YES click and then launches a DetachPathTask in the view model's scope. Codes 2 and
 * 3 are the dialog button actions set up by EntranceClickListener. Every branch except code 0
 * returns Unit.
 */
package app.entrance.ui;

import androidx.lifecycle.ViewModelKt;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow;
import kz.garroro.mobile.entrance.internal.v2.viewmodel.EntranceViewModelFactory;


import kz.garroro.mobile.modules.entrance.analytics.EntranceAnalyticsLogger;

import auth.AnalyticsEvent;
import auth.ButtonType;

import analytics9.AnalyticsEventImpl;


import app.entrance.viewmodel.DetachPathTask;
import app.entrance.viewmodel.EntranceViewModel;

import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.CoroutineDispatcher;

public final class EntranceViewModelLambda implements Function0 {
    public final int action;
    public final PinCodeFragment fragment;

    public EntranceViewModelLambda(PinCodeFragment pinCodeFragment, int i) {
        this.action = i;
        this.fragment = pinCodeFragment;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                EntranceFlow flow0 = this.fragment.getFlow();
                // No null check is made here: the factory receives whatever flow the fragment
                // returns, null included.
                return new EntranceViewModelFactory(flow0);
            case 1:
                EntranceFlow flow = this.fragment.getFlow();
                if (flow != null) {
                    // Unlike the factory branch, a null flow is skipped and Unit is still
                    // returned.
                    flow.onPinCodeCheck(PinCodeCheckRequested.INSTANCE);
                }
                return Unit.INSTANCE;
            case 2:
                EntranceFlow flow2 = this.fragment.getFlow();
                if (flow2 != null) {
                    EntranceAnalyticsLogger entranceAnalyticsLogger = flow2.getEntranceAnalyticsLogger();
                    if (entranceAnalyticsLogger != null) {
                        AnalyticsEvent analyticsEvent = AnalyticsEvent.PIN_ALERT_CLICK;
                        ButtonType buttonType = ButtonType.CANCEL;
                        PinCodeFragment pinCodeFragment = this.fragment;
                        // The logged event records the fragment's current pinCodeLength together
                        // with the button pressed.
                        entranceAnalyticsLogger.logEvent(new AnalyticsEventImpl(analyticsEvent, pinCodeFragment.pinCodeLength, buttonType));
                    }
                }
                return Unit.INSTANCE;
            // Reached by code 3 from the alert's second button, and by any code other than 0, 1 or
            // 2.
            default:
                EntranceFlow flow3 = this.fragment.getFlow();
                if (flow3 != null) {
                    EntranceAnalyticsLogger entranceAnalyticsLogger2 = flow3.getEntranceAnalyticsLogger();
                    if (entranceAnalyticsLogger2 != null) {
                        AnalyticsEvent analyticsEvent2 = AnalyticsEvent.PIN_ALERT_CLICK;
                        ButtonType buttonType2 = ButtonType.YES;
                        PinCodeFragment pinCodeFragment2 = this.fragment;
                        entranceAnalyticsLogger2.logEvent(new AnalyticsEventImpl(analyticsEvent2, pinCodeFragment2.pinCodeLength, buttonType2));
                    }
                }
                // The cast throws a ClassCastException if the fragment's view model is not an
                // EntranceViewModel; the analytics event above has already been logged by then.
                EntranceViewModel entranceViewModel = (EntranceViewModel) this.fragment.getViewModel();
                // getClass() throws a NullPointerException for a null view model, so the failure
                // happens before any coroutine is launched.
                entranceViewModel.getClass();
                // Running in the view model's scope ties the task's lifetime to that view model,
                // so clearing it cancels the task.
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(entranceViewModel);
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                // The lambda ignores its scope argument and hands the continuation to a new
                // DetachPathTask bound to this view model.
                CoroutineLauncher.launch(viewModelScope, DefaultScheduler.INSTANCE, null, (scope, continuation) -> new DetachPathTask(entranceViewModel, null).run(continuation), 2);
                return Unit.INSTANCE;
        }
    }
}
