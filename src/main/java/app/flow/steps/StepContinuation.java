/*
 * Holds the suspended state of SensorActivityDetector.resolve. invokeSuspend stores the resumed
 * value, marks labelBits, and hands control back to resolve.
 */
package app.flow.steps;

import kotlin.coroutines.Continuation;

/**
 * Continuation state for {@link SensorActivityDetector#resolve}.
 */
public final class StepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final SensorActivityDetector stepOwner;
    public int labelBits;
    public SensorActivityDetector owner;
    public Object result;

    public StepContinuation(SensorActivityDetector stepOwner, Continuation completion) {
        super(completion);
        this.stepOwner = stepOwner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Only the sign bit is set, so 1 becomes 0x80000001.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;
        // Unlike the boxing step classes, this returns whatever resolve yields, unwrapped,
        // including a suspension marker.
        return stepOwner.resolve(this);
    }
}
