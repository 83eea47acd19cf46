/*
 * Resumes LoadingOverlay.runAltCycle. invokeSuspend stores the incoming value in result and sets
 * the sign bit of label. It then passes this object back to runAltCycle with null for the other
 * argument and returns whatever it gives, unboxed.
 */
package app.overlay;

import app.services.ui.LoadingButtonView;

import ui.item.Default;

public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public LoadingButtonView session;
    public int label;
    public final LoadingOverlay owner;
    public Default query;
    public Object result;
    public LoadingOverlay repository;

    public SaveContinuation(LoadingOverlay loadingOverlay, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = loadingOverlay;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LoadingOverlay.runAltCycle(this.owner, null, this);
    }
}
