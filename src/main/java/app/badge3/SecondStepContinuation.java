/*
 * Holds the suspended state of RemoveBadgeEntryTask.removeEntry. On resumption it stores the value
 * in input, flags stateBits, and calls removeEntry again, passing this continuation as the second
 * argument rather than the last.
 */
package app.badge3;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Result;

/**
 * Continuation state for {@link RemoveBadgeEntryTask#removeEntry}.
 */
public final class SecondStepContinuation extends ContinuationImpl {

    public final RemoveBadgeEntryTask owner;
    public int stateBits;
    public Object input;
    public int index;
    public RemoveBadgeEntryTask step;
    public Object value;

    public SecondStepContinuation(RemoveBadgeEntryTask owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.input = value;
        // Setting Integer.MIN_VALUE touches only the sign bit: a stateBits of 3 becomes
        // 0x80000003.
        this.stateBits = this.stateBits | Integer.MIN_VALUE;

        // The argument order here is (0, continuation, null), unlike the sibling step classes,
        // which pass the continuation last.
        Object out = owner.removeEntry(0, this, null);
        // COROUTINE_SUSPENDED goes back unchanged; a finished result is boxed.
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : ResultBoxing.box(out);
    }
}
