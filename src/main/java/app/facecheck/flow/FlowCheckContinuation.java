/*
 * Resumption state for presenter.runFlow, a suspending call. L$0 to L$3 hold values saved across a
 * suspension, and label records where to continue. On resume, the incoming result is stored and
 * runFlow is re-entered with null arguments, so its state comes from this object.
 */
package app.facecheck.flow;

import capture.CaptureCallback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.frame.config.StaggeredAnchorInfo;

import thumbnails.DetectedFace;
import thumbnails.ThumbnailBitmapTask;

public final class FlowCheckContinuation extends ContinuationImpl {
    public CaptureCallback L$0;
    public ThumbnailBitmapTask L$1;
    public DetectedFace L$2;
    public StaggeredAnchorInfo L$3;
    public int label;
    public final CaptureCallback presenter;
    public Object result;

    public FlowCheckContinuation(CaptureCallback captureCallback, ContinuationImpl continuation) {
        super(continuation);
        this.presenter = captureCallback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on top of the step number so the re-entered call can tell a
        // resumption from a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.presenter.runFlow(null, null, this);
    }
}
