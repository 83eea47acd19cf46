/*
 * Translates each MessageState it receives into a CallState and passes that to
 * MiniAppRegistrar.instance.handleEvent. create stores the message in status with arity 2, and
 * invoke runs invokeSuspend on the new copy straight away, so each message is handled
 * synchronously and Unit is returned. The instanceof checks run in order and the first match picks
 * the state. A message matching none produces no event. Warning and hint messages map to fixed
 * states, coded messages carry their text along, and the three SDP messages pass their SDP string
 * through unchanged.
 */
package app.calls.ui;

import calls.CallState;
import app.call.state.AcceptingState;
import app.call.state.ActiveState;
import app.call.state.EndedState;
import app.call.state.ErrorState;
import app.call.state.HangupFromPeerState;
import app.call.state.IncomingCallState;
import app.call.state.UpdatingCallState;
import app.state3.CodedErrorState;
import app.state3.CodedWarningState;
import app.state3.HintState;
import app.state3.MessageState;
import app.state3.SdpAnswer;
import app.state3.SdpOffer;
import app.state3.SdpOnly;
import app.state3.WarningState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CallStatusCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object status;

    /**
     * The arity comes from the caller; create always passes 2, matching the message and
     * continuation pair that invoke takes.
     */
    public CallStatusCollector(int i, Continuation continuation) {
        super(i, continuation);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        CallStatusCollector callStatusCollector = new CallStatusCollector(2, continuation);
        callStatusCollector.status = obj;
        return callStatusCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((CallStatusCollector) create((MessageState) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);

        MessageState messageState = (MessageState) this.status;
        CallState callState = null;

        // Fixed mappings: a WarningState yields ActiveState("Registered", 3) and a HintState
        // yields EndedState("Ringing", 3), whatever the message holds.
        if (messageState instanceof WarningState) {
            callState = new ActiveState("Registered", 3);
        } else if (messageState instanceof HintState) {
            callState = new EndedState("Ringing", 3);
        } else if (messageState instanceof CodedErrorState) {
            CodedErrorState codedErrorState = (CodedErrorState) messageState;

            Integer errorCode = codedErrorState.errorCode;
            String errorText = codedErrorState.errorText;

            // The ErrorState is built from the error text alone.
            callState = new ErrorState(errorText);
        } else if (messageState instanceof CodedWarningState) {
            CodedWarningState codedWarningState = (CodedWarningState) messageState;

            String warningText = codedWarningState.warningText;
            Integer code = codedWarningState.warningCode;

            callState = new HangupFromPeerState(code, warningText);
        } else if (messageState instanceof SdpOffer) {
            SdpOffer sdpOffer = (SdpOffer) messageState;

            String sdp = sdpOffer.getSdp();

            callState = new AcceptingState(sdp);
        } else if (messageState instanceof SdpAnswer) {
            SdpAnswer sdpAnswer = (SdpAnswer) messageState;

            String sdp = sdpAnswer.getSdp();

            callState = new IncomingCallState(sdp);
        } else if (messageState instanceof SdpOnly) {
            SdpOnly sdpOnly = (SdpOnly) messageState;

            callState = new UpdatingCallState(sdpOnly.getSdp());
        }

        // Null only when no check matched, so message types outside the list are dropped rather
        // than forwarded.
        if (callState != null) {
            MiniAppRegistrar.instance.handleEvent(callState);
        }

        return Unit.INSTANCE;
    }
}
