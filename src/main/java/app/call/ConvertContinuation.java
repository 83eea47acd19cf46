/*
 * Resume state for handlePeerHangup, keeping the owner plus slots for a code, a message and a
 * handler. invokeSuspend re-enters owner.handlePeerHangup with null arguments and this object.
 */
package app.call;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для PeerHangupHandler.handlePeerHangup
public final class ConvertContinuation extends ContinuationImpl {
    public final PeerHangupHandler owner;
    public Object result;
    public Integer code;
    public String message;
    public PeerHangupHandler handler;
    public int label;

    public ConvertContinuation(PeerHangupHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.handlePeerHangup(null, null, this);
        // The suspension marker is returned unboxed so the caller suspends as well; only a
        // finished value goes to ResultBoxing.box.
        if (method == CoroutineSingletons.COROUTINE_SUSPENDED) return method;
        return ResultBoxing.box(method);
    }
}
