/*
 * Resumption state for service.retry. One saved processor sits in L$0. invokeSuspend records the
 * resumed value, flags label with the sign bit and re-enters retry with a null request and this
 * continuation.
 */
package app.facecheck.flow;

import service.FaceCheckService;

import app.call.model.BaseImageProcessor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public BaseImageProcessor L$0;
    public int label;
    public final FaceCheckService service;
    public Object result;

    public RetryContinuation(FaceCheckService faceCheckService, ContinuationImpl continuation) {
        super(continuation);
        this.service = faceCheckService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.retry(null, this);
    }
}
