/*
 * Keeps the suspended state of NotificationDismissHandler.dismissNotification. On resume it stores
 * the incoming value, sets the sign bit of state and calls dismissNotification with a null
 * argument and itself. Whatever that returns is handed back unboxed, COROUTINE_SUSPENDED included.
 */
package app.notifications;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model9.ModelDescriptor;

public final class MInvokeContinuation extends ContinuationImpl {
    public ModelDescriptor key;
    public NotificationDismissHandler owner;
    public Object result;
    public int state;
    public final NotificationDismissHandler outer;

    public MInvokeContinuation(NotificationDismissHandler outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outer.dismissNotification(null, this);
    }
}
