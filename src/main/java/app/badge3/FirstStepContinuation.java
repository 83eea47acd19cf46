/*
 * Holds the suspended state of AddCountsTask.addCounts. When the coroutine resumes, invokeSuspend
 * saves the incoming value in result, marks labelBits, and calls addCounts again with this object
 * as its continuation.
 */
package app.badge3;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Result;

/**
 * Continuation state for {@link AddCountsTask#addCounts}.
 */
public final class FirstStepContinuation extends ContinuationImpl {

    public final AddCountsTask stepOwner;
    public int labelBits;
    public AddCountsTask owner;
    public Object result;

    public FirstStepContinuation(AddCountsTask stepOwner, Continuation completion) {
        super(completion);
        this.stepOwner = stepOwner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR with Integer.MIN_VALUE sets only the sign bit, so a labelBits of 2 becomes 0x80000002
        // and the low bits are kept.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        Object out = stepOwner.addCounts(null, 0, null, 0, null, this);
        // A COROUTINE_SUSPENDED marker is returned as is; any other outcome goes through
        // ResultBoxing.box.
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : ResultBoxing.box(out);
    }
}
