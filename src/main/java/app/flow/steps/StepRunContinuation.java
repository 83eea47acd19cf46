/*
 * Holds the suspended state of SensorSampleReader.collectSamples. On resumption it saves the
 * value, flags labelBits, and calls collectSamples again with this continuation as its only
 * argument.
 */
package app.flow.steps;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

import app.coroutines.ResultBoxing;
import kotlin.Result;

/**
 * Continuation state for {@link SensorSampleReader#collectSamples}.
 */
public final class StepRunContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final SensorSampleReader runner;
    public int labelBits;
    public Object value;

    public StepRunContinuation(SensorSampleReader runner, Continuation completion) {
        super(completion);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // The OR sets the top bit and leaves the rest: 2 becomes 0x80000002.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        Object out = runner.collectSamples(this);
        // A COROUTINE_SUSPENDED result goes back untouched so the caller knows the call paused;
        // other results pass through ResultBoxing.box.
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : ResultBoxing.box(out);
    }
}
