/*
 * Suspended state of MiniAppRouter.getContext; the field called repository holds that router.
 * Resuming saves the result, sets the label's sign bit with Integer.MIN_VALUE and re-enters
 * getContext.
 */
package app.navigation3;

public final class GetContextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MiniAppRouter repository;
    public int label;
    public Object result;

    public GetContextContinuation(MiniAppRouter router, kotlin.coroutines.jvm.internal.ContinuationImpl previous) {
        super(previous);
        this.repository = router;
    }

    @Override
    public final Object invokeSuspend(Object argStorage) {
        this.result = argStorage;
        this.label |= Integer.MIN_VALUE;
        return repository.getContext(this);
    }
}
