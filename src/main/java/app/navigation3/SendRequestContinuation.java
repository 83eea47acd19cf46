/*
 * Suspended state of MiniAppRouter.sendRequest. On resume it stores the result, flags the label
 * and calls sendRequest again with this frame.
 */
package app.navigation3;

public final class SendRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MiniAppRouter router;
    public Object result;
    public int label;

    public SendRequestContinuation(MiniAppRouter router, kotlin.coroutines.jvm.internal.ContinuationImpl previous) {

        super(previous);
        this.router = router;

    }

    @Override
    public final Object invokeSuspend(Object o) {

        this.result = o;
        this.label |= 0x80000000;
        return this.router.sendRequest(null, this);

    }
}
