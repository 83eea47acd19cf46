/*
 * Keeps the suspended state of PushNotificationHandler.handleNotificationAction. On resume it
 * stores the incoming value, sets the sign bit of state and calls that method again with two null
 * arguments and itself. COROUTINE_SUSPENDED passes through unchanged, and any other answer goes
 * through ResultBoxing.box.
 */
package app.notifications;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.model9.Push;
import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class KInvokeContinuation extends ContinuationImpl {
    public Push key;
    public PushNotificationHandler owner;
    public Object result;
    public int state;
    public final PushNotificationHandler outer;

    public KInvokeContinuation(PushNotificationHandler outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR changes only the sign bit; for example, 1 becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        Object processFailedAction = this.outer.handleNotificationAction(null, null, this);
        return processFailedAction == CoroutineSingletons.COROUTINE_SUSPENDED ? processFailedAction : ResultBoxing.box(processFailedAction);
    }
}
