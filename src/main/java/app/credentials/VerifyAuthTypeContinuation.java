/*
 * Holds the suspended state of CredentialsViewModel.verifyAuthType: the resume value, a step
 * label, and model and text slots. Each resume re-enters verifyAuthType with two null arguments
 * and this object.
 */
package app.credentials;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VerifyAuthTypeContinuation extends ContinuationImpl {
    public CredentialsViewModel model;
    public String text;
    public final CredentialsViewModel viewModel;

    public int label;

    public Object result;

    public VerifyAuthTypeContinuation(CredentialsViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit is OR-ed in and the step bits are kept; a label of 3 becomes 0x80000003.
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        return CredentialsViewModel.verifyAuthType(viewModel, null, null, this);
    }
}
