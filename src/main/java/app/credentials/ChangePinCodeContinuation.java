/*
 * Holds the suspended state of CredentialsViewModel.changePinCode: the resume value, a step label,
 * and model and text slots. Each resume re-enters changePinCode with a single null argument and
 * this object.
 */
package app.credentials;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChangePinCodeContinuation extends ContinuationImpl {
    public CredentialsViewModel model;
    public String text;
    public final CredentialsViewModel viewModel;

    public int label;

    public Object result;

    public ChangePinCodeContinuation(CredentialsViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the top bit keeps the step number intact, as when 2 becomes 0x80000002, while
        // flagging the label as resumed.
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        return CredentialsViewModel.changePinCode(viewModel, null, this);
    }
}
