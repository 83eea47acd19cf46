/*
 * Continuation for FaceCheckResultWorker.doWork. On resume it stores the resume value and calls
 * doWork again with itself, so doWork can continue from the state and result saved here.
 */
package face_check.result.worker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kz.garroro.mobile.face_check.process.actions.result_status.FaceCheckResultAction;

public final class FaceCheckResultWorkerContinuation extends ContinuationImpl {
    public FaceCheckResultAction.FaceCheckResultWorker worker;
    public Object result;
    /**
     * On each resume the sign bit is set and the low bits are kept: 0 becomes Integer.MIN_VALUE
     * and 1 becomes Integer.MIN_VALUE + 1.
     */
    public int state;
    public final FaceCheckResultAction.FaceCheckResultWorker this$0;

    public FaceCheckResultWorkerContinuation(FaceCheckResultAction.FaceCheckResultWorker worker2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = worker2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspend function.
        this.state |= Integer.MIN_VALUE;
        // Returns whatever doWork returns, which may be the suspension marker if it suspends
        // again.
        return this.this$0.doWork(this);
    }
}
