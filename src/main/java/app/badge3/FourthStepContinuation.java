/*
 * Holds the suspended state of SetBadgeCountsTask.setCounts. invokeSuspend saves the resumed
 * value, sets the top bit of labelBits, and re-enters setCounts with this object as the trailing
 * continuation argument.
 */
package app.badge3;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Result;

/**
 * Continuation state for {@link SetBadgeCountsTask#setCounts}.
 */
public final class FourthStepContinuation extends ContinuationImpl {

    public final SetBadgeCountsTask stepOwner;
    public int labelBits;
    public SetBadgeCountsTask owner;
    public Object result;

    public FourthStepContinuation(SetBadgeCountsTask stepOwner, Continuation completion) {
        super(completion);
        this.stepOwner = stepOwner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Only the sign bit changes, so a labelBits of 1 becomes 0x80000001 and the lower bits
        // stay intact.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        Object out = stepOwner.setCounts(null, 0, null, 0, null, this);
        // The suspension marker passes through unchanged, so the caller can tell that setCounts
        // paused; every other value is wrapped by ResultBoxing.box.
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : ResultBoxing.box(out);
    }
}
