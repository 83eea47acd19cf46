/*
 * Keeps the suspended state of PushNotificationHandler.sendPermissionStatus. On resume it calls
 * that method again with a null first argument and itself as the continuation. COROUTINE_SUSPENDED
 * passes through unchanged, and any other answer goes through ResultBoxing.box.
 */
package app.notifications;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.model9.DeviceContext;
import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class KFetchContinuation extends ContinuationImpl {
    public DeviceContext owner;
    public Object result;
    public PushNotificationHandler request;
    public int state;
    public Object value;
    public final PushNotificationHandler outer;

    public KFetchContinuation(PushNotificationHandler outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is written to value; result is left untouched here.
        this.value = obj;
        // The OR changes only the sign bit of state; for example, 3 becomes 0x80000003 and the low
        // bits stay 3.
        this.state |= Integer.MIN_VALUE;
        Object sendPermissionStatus = this.outer.sendPermissionStatus(null, this);
        return sendPermissionStatus == CoroutineSingletons.COROUTINE_SUSPENDED ? sendPermissionStatus : ResultBoxing.box(sendPermissionStatus);
    }
}
