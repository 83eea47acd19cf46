/*
 * Resume state for handleIncomingCall; besides the result it has slots for a timestamp, the use
 * case, registration data and a BigDecimal amount. invokeSuspend sets the sign bit of label and
 * calls owner.handleIncomingCall(null, this).
 */
package app.call;

import app.call.model.RegistrationData;

import java.math.BigDecimal;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для IncomingCallUseCase.handleIncomingCall
public final class ReadContinuation extends ContinuationImpl {
    public final IncomingCallUseCase owner;
    public Object result;
    public long timestamp;
    public IncomingCallUseCase useCase;
    public RegistrationData registration;
    public BigDecimal amount;
    public int label;

    public ReadContinuation(IncomingCallUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.handleIncomingCall(null, this);
        // Returning the marker unchanged lets the caller suspend; otherwise the value is boxed
        // with ResultBoxing.box.
        if (method == CoroutineSingletons.COROUTINE_SUSPENDED) return method;
        return ResultBoxing.box(method);
    }
}
