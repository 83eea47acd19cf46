/*
 * Holds the suspended state of SubtractBadgeCountsTask.subtractCounts, including a String key and
 * an int count alongside the index and value slots. invokeSuspend stores the resumed value in
 * input, marks stateBits, and re-enters subtractCounts with this continuation.
 */
package app.badge3;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Result;

/**
 * Continuation state for {@link SubtractBadgeCountsTask#subtractCounts}.
 */
public final class ThirdStepContinuation extends ContinuationImpl {

    public final SubtractBadgeCountsTask owner;
    public int stateBits;
    public Object input;
    public SubtractBadgeCountsTask source;
    public int index;
    public Object value;
    public String key;
    public int count;

    public ThirdStepContinuation(SubtractBadgeCountsTask owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.input = value;
        // The OR keeps the low bits and sets the sign bit, so 2 becomes 0x80000002.
        this.stateBits = this.stateBits | Integer.MIN_VALUE;

        // If subtractCounts suspends, its marker is returned unchanged; otherwise ResultBoxing.box
        // wraps the outcome.
        Object out = owner.subtractCounts(null, 0, null, 0, this);
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : ResultBoxing.box(out);
    }
}
