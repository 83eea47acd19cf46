/*
 * Resumes PushComponent.setPushOn after a suspension: the delivered outcome is kept in result,
 * state is flagged, and setPushOn runs again with this object as its continuation.
 */
package quaribex;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.ResultBoxing;

public final class CancelContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final PushComponent owner;

    public CancelContinuation(PushComponent owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit, so state 1 becomes Integer.MIN_VALUE + 1.
        state |= Integer.MIN_VALUE;
        Object value = owner.setPushOn(this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
