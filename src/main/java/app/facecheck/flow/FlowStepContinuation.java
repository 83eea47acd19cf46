/*
 * Resumption state for presenter.runStep. Saved values sit in L$0 to L$2 and label holds the step.
 * invokeSuspend keeps the delivered result, marks label with the sign bit and calls runStep again,
 * passing this object as its second argument.
 */
package app.facecheck.flow;

import app.call.model.BaseImageProcessor;

import capture.CaptureCallback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import thumbnails.DetectedFace;

public final class FlowStepContinuation extends ContinuationImpl {
    public BaseImageProcessor L$0;
    public CaptureCallback L$1;
    public DetectedFace L$2;
    public int label;
    public final CaptureCallback presenter;
    public Object result;

    public FlowStepContinuation(CaptureCallback captureCallback, ContinuationImpl continuation) {
        super(continuation);
        this.presenter = captureCallback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.presenter.runStep(null, this, null);
    }
}
