/*
 * Resumes CheckoutUseCase.execute after it suspends. invokeSuspend saves the delivered value, sets
 * the resume bit and re-enters execute with this object. COROUTINE_SUSPENDED passes through
 * unchanged, and finished outcomes are boxed.
 */
package app.chat;

import android.os.Parcelable;

import app.group.Group;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class SaveStateContinuation extends ContinuationImpl {
    /**
     * Z$0 holds a boolean across suspensions, next to the Parcelable and group fields.
     */
    public boolean Z$0;
    public Object L$0;
    public Parcelable L$1;
    public Group L$2;
    public Object result;
    public int label;
    public final CheckoutUseCase this$0;

    public SaveStateContinuation(CheckoutUseCase useCase, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume of this state.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.execute(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
