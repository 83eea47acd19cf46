/*
 * Suspended state of MiniAppRouter.fetchDeepLinkData. On resume it stores the result, flags the
 * label and calls fetchDeepLinkData again with this frame.
 */
package app.navigation3;

public final class DeepLinkContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MiniAppRouter router;
    public Object result;
    public int label;

    public DeepLinkContinuation(MiniAppRouter router, kotlin.coroutines.Continuation previous) {

        super(previous);
        this.router = router;

    }

    @Override
    public final Object invokeSuspend(Object o) {

        this.result = o;
        this.label |= 0x80000000;
        return this.router.fetchDeepLinkData(null, this);

    }
}
