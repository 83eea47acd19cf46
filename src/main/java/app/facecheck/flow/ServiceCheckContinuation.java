/*
 * Continuation used when adapter.detectLargestFaceInImage suspends. It keeps a processor, the
 * adapter and a FaceCheckCode in L$0 to L$2. On resume it saves the result, sets label's sign bit
 * and calls the method again.
 */
package app.facecheck.flow;

import app.facecheck3.CameraCallbackAdapter;

import app.scenario.model.FaceCheckCode;

import app.call.model.BaseImageProcessor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCheckContinuation extends ContinuationImpl {
    public BaseImageProcessor L$0;
    public CameraCallbackAdapter L$1;
    public FaceCheckCode L$2;
    public int label;
    public final CameraCallbackAdapter adapter;
    public Object result;

    public ServiceCheckContinuation(CameraCallbackAdapter cameraCallbackAdapter, ContinuationImpl continuation) {
        super(continuation);
        this.adapter = cameraCallbackAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // This continuation goes in the first argument position; the other two are passed as null.
        return this.adapter.detectLargestFaceInImage(this, null, null);
    }
}
