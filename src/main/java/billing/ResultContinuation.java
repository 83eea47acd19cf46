/*
 * Resumes BillRepository.fetchLastPaidBill after a suspension: the delivered outcome is kept in
 * result, state is flagged, and the method is called again with this object as its continuation.
 */
package billing;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Result;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final BillRepository owner;

    public ResultContinuation(BillRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit, so state 2 becomes Integer.MIN_VALUE + 2.
        state |= Integer.MIN_VALUE;
        Object value = owner.fetchLastPaidBill(null, null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
