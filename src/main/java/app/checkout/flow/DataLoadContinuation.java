package app.checkout.flow;

import androidx.lifecycle.SavedStateHandle;

import app.call.status.UiHelpers;

import kotlin.coroutines.Continuation;
import app.coroutines2.ContinuationImpl;

import app.input.MutableStateFlow;

import app.model.parcel.ParcelableDraft;

/**
 * This continuation resumes handleAmountUiState, keeping the flow, handle and draft in L$0 to L$2
 * across suspension.
 */
public final class DataLoadContinuation extends ContinuationImpl {
    public MutableStateFlow L$0;
    public SavedStateHandle L$1;
    public ParcelableDraft L$2;
    public Object result;
    public int label;

    public DataLoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The high bit marks a resumption rather than a fresh call, so the null arguments are not
        // used.
        this.label |= Integer.MIN_VALUE;
        return UiHelpers.handleAmountUiState(null, null, null, this);
    }
}
