/*
 * Coroutine body run once for each ViewState a collector hands it, updating the call screen of the
 * CallActivity it holds. create copies the lambda with the emitted value stored in callState.
 * invoke casts its arguments, calls create and runs invokeSuspend straight away; that body never
 * suspends and returns Unit. The CallStats of every state go to the stats widget, and a Connected
 * state also has its inbound RTP total samples duration wrapped in a DelayedState for the status
 * panel. Each widget update is skipped while the activity's binding is null.
 */
package app.calls.ui;

import app.call.model.CallStats;
import app.call.model.InboundRtp;
import app.koin.config.CertificateReplyBinding;
import app.session.states.DelayedState;
import app.state3.Connected;
import app.state3.ViewState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.calls.presentation.CallActivity;
import kz.garroro.mobile.calls.presentation.views.widgets.CallStatsWidget;
import kz.garroro.mobile.calls.presentation.views.widgets.CallStatusPanelWidget;

public final class CallStateCollector2 extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Emitted value set by create and read once by invokeSuspend; it must hold a ViewState, else
     * the cast there throws ClassCastException.
     */
    public Object callState;
    public final CallActivity activity;

    public CallStateCollector2(CallActivity callActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = callActivity;
    }

    public final Continuation create(Object o, Continuation continuation) {
        CallStateCollector2 callStateCollector2 =
                new CallStateCollector2(this.activity, continuation);
        callStateCollector2.callState = o;
        return callStateCollector2;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((CallStateCollector2) create((ViewState) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the resume value carries a failure; otherwise the value is ignored, since
        // the state comes from callState.
        ResultKt.throwOnFailure(obj);

        ViewState callState = (ViewState) this.callState;
        CallActivity CallActivity = this.activity;

        CertificateReplyBinding binding = CallActivity.binding;
        if (binding != null) {
            CallStatsWidget callStatsWidget = (CallStatsWidget) binding.statsWidget;
            CallStats callStats = callState.getState();
            callStatsWidget.setStats(callStats);
        }

        if (callState instanceof Connected) {

            Connected connected = (Connected) callState;

            // Stays 0 when the connection has no inbound RTP stats, so the panel then gets a
            // DelayedState of 0.
            long samplesDuration = 0l;

            InboundRtp inboundStats = connected.stats.getInboundRtp();

            if (inboundStats != null) {
                samplesDuration = inboundStats.getTotalSamplesDuration();
            }

            DelayedState delayedState = new DelayedState(samplesDuration);

            // The binding is read again here rather than reused, so the panel update depends on
            // its value at this point.
            CertificateReplyBinding binding2 = CallActivity.binding;

            if (binding2 != null) {
                CallStatusPanelWidget callStatusPanelWidget =
                        (CallStatusPanelWidget) binding2.statusPanelWidget;

                callStatusPanelWidget.bindState(delayedState);
            }
        }

        return Unit.INSTANCE;
    }
}
