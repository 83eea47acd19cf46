/*
 * Keeps the suspended state of PushStateSyncer.syncPushState. On resume it stores the incoming
 * value, sets the sign bit of state, and calls syncPushState again with false, two nulls and
 * itself. COROUTINE_SUSPENDED passes through unchanged, and any other answer goes through
 * ResultBoxing.box.
 */
package app.notifications;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.model9.PushState;
import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class POperationContinuation extends ContinuationImpl {
    public Object result;
    public boolean flagA;
    public boolean flagB;
    public Boolean boxedFlag;
    public PushState mode;
    public int counter;
    public int state;
    public final PushStateSyncer outer;
    public Object valueA;
    public Object valueB;

    public POperationContinuation(PushStateSyncer outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // invokeSuspend writes only result and state; the flag, mode, counter and value fields are
        // not touched here.
        this.state |= Integer.MIN_VALUE;
        Object a = this.outer.syncPushState(false, null, null, this);
        return a == CoroutineSingletons.COROUTINE_SUSPENDED ? a : ResultBoxing.box(a);
    }
}
