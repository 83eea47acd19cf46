package app.accounts.ui;

public final class StateContinuation extends Oa.c_2 {
    public OPayCheckoutViewModel data;
    public Object label;

    public int receiver;
    public Object result;

    public final OPayCheckoutViewModel host;

    public StateContinuation(OPayCheckoutViewModel viewModel, Oa.c_2 completion) {
        super(completion);
        this.host = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Sets bit 31 of receiver before handing this continuation back to handleEffect, which
        // also receives the stored result through this object.
        this.receiver |= 0x80000000;
        OPayCheckoutViewModel viewModel = host;
        return OPayCheckoutViewModel.handleEffect(viewModel, null, this);
    }
}
