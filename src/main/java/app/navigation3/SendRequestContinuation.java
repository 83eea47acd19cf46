package app.navigation3;

/**
 * Continuation for MiniAppRouter.sendRequest; the call's result passes back unwrapped.
 */
public final class SendRequestContinuation extends Oa.c_2 {

    public final MiniAppRouter router;
    public Object result;
    public int label;

    public SendRequestContinuation(MiniAppRouter router, Oa.c_2 previous) {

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
