/*
 * Resume state for acceptFromPeer, holding a handler and an input string besides the result.
 * invokeSuspend marks label and calls owner.acceptFromPeer with a null argument and this
 * continuation.
 */
package app.call;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для AcceptFromPeerCall.acceptFromPeer
public final class ParseContinuation extends ContinuationImpl {
    public final AcceptFromPeerCall owner;
    public Object result;
    public AcceptFromPeerCall handler;
    public String input;
    public int label;

    public ParseContinuation(AcceptFromPeerCall owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.acceptFromPeer(null, this);
        // Only a non-suspended return value is boxed; COROUTINE_SUSPENDED goes back untouched.
        if (method == CoroutineSingletons.COROUTINE_SUSPENDED) return method;
        return ResultBoxing.box(method);
    }
}
