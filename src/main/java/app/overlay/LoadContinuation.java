/*
 * Continuation for LoadingOverlay.runLoadingCycle. invokeSuspend saves the resumed value in result
 * and sets label's sign bit without changing its lower bits. It then calls runLoadingCycle again
 * with this object and a null argument, returning its value as is.
 */
package app.overlay;

import app.services.ui.LoadingButtonView;

import ui.item.Button;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public LoadingButtonView session;
    public int label;
    public final LoadingOverlay owner;
    public Button request;
    public Object result;
    public LoadingOverlay repository;

    public LoadContinuation(LoadingOverlay loadingOverlay, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = loadingOverlay;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LoadingOverlay.runLoadingCycle(this.owner, null, this);
    }
}
