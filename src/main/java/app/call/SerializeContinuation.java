/*
 * Resume state for DeclineCallHandler.decline, holding only the owner, result and label.
 * invokeSuspend flags label and calls decline with a null argument and this object.
 */
package app.call;

import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для DeclineCallHandler.decline
public final class SerializeContinuation extends ContinuationImpl {
    public final DeclineCallHandler owner;
    public Object result;
    public int label;

    public SerializeContinuation(DeclineCallHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Serializable decline = owner.decline(null, this);
        // decline is typed Serializable, so the suspension check is a reference comparison with
        // COROUTINE_SUSPENDED; anything else is boxed.
        if (decline == CoroutineSingletons.COROUTINE_SUSPENDED) return decline;
        return ResultBoxing.box(decline);
    }
}
