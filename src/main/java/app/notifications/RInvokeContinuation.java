/*
 * Keeps the suspended state of PushTokenUploader.uploadPushToken. On resume it stores the incoming
 * value, sets the sign bit of state, and calls uploadPushToken with a null argument and itself.
 * COROUTINE_SUSPENDED passes through unchanged, and any other answer goes through
 * ResultBoxing.box.
 */
package app.notifications;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class RInvokeContinuation extends ContinuationImpl {
    public String value;
    public PushTokenUploader owner;
    public Object result;
    public int state;
    public final PushTokenUploader outer;

    public RInvokeContinuation(PushTokenUploader upload, ContinuationImpl continuation) {
        super(continuation);
        this.outer = upload;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR changes only the sign bit; for example, state 2 becomes 0x80000002.
        this.state |= Integer.MIN_VALUE;
        Object a = this.outer.uploadPushToken(null, this);
        return a == CoroutineSingletons.COROUTINE_SUSPENDED ? a : ResultBoxing.box(a);
    }
}
