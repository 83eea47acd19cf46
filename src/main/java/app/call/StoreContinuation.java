/*
 * Resume state for startOutgoingCall, with slots for a DeepLink2 and the use case. invokeSuspend
 * records the result, sets the sign bit of label and re-enters startOutgoingCall with two null
 * arguments and this object.
 */
package app.call;

import app.chat.model2.DeepLink2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation для OutgoingCallUseCase.startOutgoingCall
public final class StoreContinuation extends ContinuationImpl {
    public final OutgoingCallUseCase owner;
    public Object result;
    public DeepLink2 deepLink;
    public OutgoingCallUseCase useCase;
    public int label;

    public StoreContinuation(OutgoingCallUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outgoingCall = owner.startOutgoingCall(null, null, this);
        // The value is returned as is, without any boxing step.
        return outgoingCall;
    }
}
