/*
 * Keeps the suspended state of PushDisableTask.disablePush. On resume it stores the incoming
 * value, sets the sign bit of state and calls disablePush again with itself. COROUTINE_SUSPENDED
 * passes through unchanged, and any other answer goes through ResultBoxing.box.
 */
package app.notifications;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class EInvokeContinuation extends ContinuationImpl {
    public PushDisableTask owner;
    public Object result;
    public int state;
    public final PushDisableTask outer;

    public EInvokeContinuation(PushDisableTask outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR changes only the sign bit; for example, state 2 becomes 0x80000002 and keeps 2 in
        // its low bits.
        this.state |= Integer.MIN_VALUE;
        Object coroutineSingletons = this.outer.disablePush(this);
        return coroutineSingletons == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutineSingletons : ResultBoxing.box(coroutineSingletons);
    }
}
