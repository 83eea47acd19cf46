/*
 * Keeps the suspended state of PushNotificationHandler.sendFailedStatus. On resume it stores the
 * incoming value, sets the sign bit of state, and calls sendFailedStatus with a null argument and
 * itself. COROUTINE_SUSPENDED passes through unchanged, and any other answer goes through
 * ResultBoxing.box.
 */
package app.notifications;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class StringInvokeContinuation extends ContinuationImpl {
    public String key;
    public PushNotificationHandler owner;
    public Object result;
    public int state;
    public final PushNotificationHandler outer;

    public StringInvokeContinuation(PushNotificationHandler outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR changes only the sign bit; for example, state 1 becomes 0x80000001 and the low
        // bits stay 1.
        this.state |= Integer.MIN_VALUE;
        Object sendImpressionStart = this.outer.sendFailedStatus(null, this);
        return sendImpressionStart == CoroutineSingletons.COROUTINE_SUSPENDED ? sendImpressionStart : ResultBoxing.box(sendImpressionStart);
    }
}
