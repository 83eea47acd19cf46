/*
 * Resume state for startCall on OutgoingCallStarter, with slots for RegistrationData and a
 * starter. invokeSuspend records the result, flags label and re-enters startCall with two null
 * arguments and this object.
 */
package app.call;

import app.call.model.RegistrationData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для OutgoingCallStarter.startCall
public final class MapContinuation extends ContinuationImpl {
    public final OutgoingCallStarter owner;
    public Object result;
    public RegistrationData registration;
    public OutgoingCallStarter starter;
    public int label;

    public MapContinuation(OutgoingCallStarter owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object startCall = owner.startCall(null, null, this);
        // A suspended startCall is returned unchanged; a finished one is passed through
        // ResultBoxing.box.
        if (startCall == CoroutineSingletons.COROUTINE_SUSPENDED) return startCall;
        return ResultBoxing.box(startCall);
    }
}
