/*
 * Keeps the suspended state of RemoteRequestRepository.sendRequestV44. On resume it stores the
 * incoming value, sets the sign bit of state, and calls sendRequestV44 with five nulls and itself.
 * Whatever it returns is handed back unboxed.
 */
package app.sms2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FiveArgJContinuation extends ContinuationImpl {
    public RemoteRequestRepository owner;
    public Object result;
    public int state;
    public final RemoteRequestRepository outer;

    public FiveArgJContinuation(RemoteRequestRepository outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outer.sendRequestV44(null, null, null, null, null, this);
    }
}
