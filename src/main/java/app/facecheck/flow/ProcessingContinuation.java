/*
 * Continuation object for service.checkFace. It saves a boolean and the service across a
 * suspension. On resume it stores the result, sets label's sign bit and calls checkFace again with
 * null, null, false and itself.
 */
package app.facecheck.flow;

import service.FaceCheckService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessingContinuation extends ContinuationImpl {
    public boolean L$0;
    public FaceCheckService L$1;
    public int label;
    public final FaceCheckService service;
    public Object result;

    public ProcessingContinuation(FaceCheckService faceCheckService, ContinuationImpl continuation) {
        super(continuation);
        this.service = faceCheckService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.checkFace(null, null, false, this);
    }
}
