/*
 * Resumes BillRepository.fetchSearchResults after a suspension: the delivered outcome is kept in
 * result, state is flagged, and the method runs again with this object as its continuation.
 */
package billing;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Result;

public final class ResultContinuationWithArgs extends ContinuationImpl {
    public Object result;
    public int state;
    public final BillRepository owner;

    public ResultContinuationWithArgs(BillRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        // Every argument except the continuation is null or 0 on this call.
        Object value = owner.fetchSearchResults(null, null, 0, null, null, this);
        // The suspension marker is returned unboxed so the caller suspends too; any other value
        // goes through ResultBoxing.box.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
