/*
 * Resumption state for FaceCheckProcessor.runChecks, saving the processor in L$0 across a
 * suspension. On resume it stores the result and sets label's sign bit to mark re-entry. It then
 * calls the static runChecks with the processor, null and itself.
 */
package app.facecheck.listener;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kz.garroro.core_domain.models.async.AsyncException;
import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException;

public final class ValidateContinuation extends ContinuationImpl {
    public FaceCheckProcessor L$0;
    public int label;
    public final FaceCheckProcessor processor;
    public Object result;

    public ValidateContinuation(FaceCheckProcessor faceCheckProcessor, ContinuationImpl continuation) {
        super(continuation);
        this.processor = faceCheckProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FaceCheckProcessor.runChecks(this.processor, null, this);
    }
}
