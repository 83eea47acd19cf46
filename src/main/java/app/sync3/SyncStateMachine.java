/*
 * Re-enters BadgeCache.removeBadge after a suspension: it saves the incoming result, sets the sign
 * bit of label and calls removeBadge with a null argument and this frame.
 */
package app.sync3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.ResultBoxing;
import kotlin.Result;

// Continuation for BadgeCache.removeBadge.
public final class SyncStateMachine extends ContinuationImpl {
    public final BadgeCache owner;
    public Object result;
    public int label;

    public SyncStateMachine(BadgeCache owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object status = this.owner.removeBadge(null, this);
        // The suspension marker goes back as is, while a completed value is boxed through
        // ResultBoxing.box.
        if (status == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return status;
        } else {
            return ResultBoxing.box(status);
        }
    }
}
