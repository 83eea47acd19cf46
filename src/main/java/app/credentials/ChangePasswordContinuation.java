/*
 * Holds the suspended state of CredentialsViewModel.changePassword between resumptions: the resume
 * value, a step label and spare slots for a model and a text. On resume it re-enters
 * changePassword with two null arguments and this object.
 */
package app.credentials;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChangePasswordContinuation extends ContinuationImpl {
    public CredentialsViewModel model;
    public String text;
    public final CredentialsViewModel viewModel;

    public int label;

    public Object result;

    public ChangePasswordContinuation(CredentialsViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // OR with Integer.MIN_VALUE sets the sign bit and keeps the low bits; for example, label 1
        // becomes 0x80000001.
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        return CredentialsViewModel.changePassword(viewModel, null, null, this);
    }
}
