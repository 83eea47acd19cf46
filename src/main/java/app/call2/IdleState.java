/*
 * Idle call state that picks the next state object straight from its input and returns without
 * suspending; the continuation parameters go unused. Outgoing-init events lead to
 * CallStateVariant, incoming-init events to CallStartState, and any other event or any result to
 * FinishState over a new LoadingState.
 */
package app.call2;

import app.call.state.CallStateBase;
import app.call.state.InitIncomingCallState;
import app.call.state.InitOutgoingCallState;
import kotlin.coroutines.Continuation;
import app.state3.LoadingState;

public final class IdleState extends CallState {
    @Override
    public final Object performAction(calls.CallState callEvent, Continuation actionContinuation) {
        boolean isOutgoing = callEvent instanceof InitOutgoingCallState;
        if (isOutgoing) {
            InitOutgoingCallState outgoing = (InitOutgoingCallState) callEvent;
            return new CallStateVariant(outgoing.peer, outgoing.state);
        } else if (callEvent instanceof InitIncomingCallState) {
            return new CallStartState(((InitIncomingCallState) callEvent).getData(), 0);
        } else {
            return new FinishState(new LoadingState());
        }
    }

    @Override
    public final Object performResult(CallStateBase callStateBase, Continuation resultContinuation) {
        return new FinishState(new LoadingState());
    }

    @Override
    public final long getRetryDelay() {
        // The retry delay is the largest long value Java allows.
        return Long.MAX_VALUE;
    }

    public IdleState() {
        super("IDLE");
    }
}
