/*
 * Resumes BadgeCache.saveBadge after a suspension by recording the result, setting the sign bit of
 * label and calling saveBadge again with a null argument and this frame.
 */
package app.sync3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.ResultBoxing;
import kotlin.Result;

// Continuation for BadgeCache.saveBadge.
public final class SyncSaveMachine extends ContinuationImpl {
    public final BadgeCache owner;
    public Object result;
    public int label;

    public SyncSaveMachine(BadgeCache owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object status = this.owner.saveBadge(null, this);
        // A suspension marker is passed back unchanged; any finished value is wrapped by
        // ResultBoxing.box first.
        if (status == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return status;
        } else {
            return ResultBoxing.box(status);
        }
    }
}
