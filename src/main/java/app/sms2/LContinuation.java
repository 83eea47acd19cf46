/*
 * Keeps the suspended state of RemoteRequestRepository.sendRequestV47. On resume it stores the
 * incoming value, sets the sign bit of state, and calls sendRequestV47 with seven nulls and
 * itself. Whatever it returns is handed back unboxed.
 */
package app.sms2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LContinuation extends ContinuationImpl {
    public RemoteRequestRepository owner;
    public Object result;
    public int state;
    public final RemoteRequestRepository outer;

    public LContinuation(RemoteRequestRepository outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outer.sendRequestV47(null, null, null, null, null, null, null, this);
    }
}
