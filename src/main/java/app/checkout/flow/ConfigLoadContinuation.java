package app.checkout.flow;

import androidx.lifecycle.SavedStateHandle;

import app.call.status.UiHelpers;

import kotlin.coroutines.Continuation;
import app.coroutines2.ContinuationImpl;

import app.model.parcel.ParcelableOffer;

/**
 * This continuation resumes handleDomesticUiState; the null arguments are ignored on resume
 * because saved state lives in L$0 and L$1.
 */
public final class ConfigLoadContinuation extends ContinuationImpl {
    public SavedStateHandle L$0;
    public ParcelableOffer L$1;
    public Object result;
    public int label;

    public ConfigLoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The high bit tells the callee to resume with this frame.
        this.label |= Integer.MIN_VALUE;
        return UiHelpers.handleDomesticUiState(null, null, null, this);
    }
}
