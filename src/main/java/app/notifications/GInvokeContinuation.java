/*
 * Keeps the suspended state of PushEnableTask.enablePush. On resume it stores the incoming value,
 * sets the sign bit of state and calls enablePush again with itself. COROUTINE_SUSPENDED passes
 * through unchanged, and any other answer goes through ResultBoxing.box.
 */
package app.notifications;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class GInvokeContinuation extends ContinuationImpl {
    public PushEnableTask owner;
    public Object result;
    public int state;
    public final PushEnableTask outer;

    public GInvokeContinuation(PushEnableTask outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR changes only the sign bit; for example, state 1 becomes 0x80000001 and keeps 1 in
        // its low bits.
        this.state |= Integer.MIN_VALUE;
        Object coroutineSingletons = this.outer.enablePush(this);
        return coroutineSingletons == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutineSingletons : ResultBoxing.box(coroutineSingletons);
    }
}
