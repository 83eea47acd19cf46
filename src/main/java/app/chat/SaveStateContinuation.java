package app.chat;

import android.os.Parcelable;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;
import app.group.Group2;

/**
 * Continuation state for the checkout use case's execute call; fields hold locals kept alive
 * across suspension points.
 */
public final class SaveStateContinuation extends c_2 {
    public boolean Z$0;
    public Object L$0;
    public Parcelable L$1;
    public Group2 L$2;
    public Object result;
    public int label;
    public final CheckoutUseCase this$0;

    public SaveStateContinuation(CheckoutUseCase useCase, c_2 labelContinuation) {
        super(labelContinuation);
        this.this$0 = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call so execute reuses this frame instead of
        // allocating a new one.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.execute(null, this);
        if (outcome == a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // A finished result is wrapped before it is handed back to the caller.
        return new o_2<>(outcome);
    }
}
