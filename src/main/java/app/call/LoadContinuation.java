/*
 * Resume state for reconnect. Besides the result and label it has slots for a SessionData, a
 * handler and an int state, and invokeSuspend re-enters owner.reconnect(this) after flagging
 * label.
 */
package app.call;

import app.call.model.SessionData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для ReconnectHandler.reconnect
public final class LoadContinuation extends ContinuationImpl {
    public final ReconnectHandler owner;
    public Object result;
    public SessionData session;
    public ReconnectHandler handler;
    public int state;
    public int label;

    public LoadContinuation(ReconnectHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE only sets bit 31, so a label of 2 becomes -2147483646 and the
        // low bits still read 2.
        this.label |= Integer.MIN_VALUE;
        Object method = owner.reconnect(this);
        if (method == CoroutineSingletons.COROUTINE_SUSPENDED) return method;
        // A completed value is wrapped in a kotlin.Result, while the suspension marker passes
        // through unwrapped.
        return ResultBoxing.box(method);
    }
}
