/*
 * Continuation for OPayCheckoutViewModel.handleEffect: on resume it stores the outcome in result,
 * sets the top bit of receiver, and calls handleEffect again with host, a null second argument and
 * itself.
 */
package app.accounts.ui;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public OPayCheckoutViewModel data;
    public Object label;

    public int receiver;
    public Object result;

    public final OPayCheckoutViewModel host;

    public StateContinuation(OPayCheckoutViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.host = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.receiver |= 0x80000000;
        OPayCheckoutViewModel viewModel = host;
        return OPayCheckoutViewModel.handleEffect(viewModel, null, this);
    }
}
