/*
 * Keeps the suspended state of SmsRepository.sendCode. On resume it stores the incoming value,
 * sets the sign bit of state, and calls sendCode with two nulls and itself. The result is handed
 * back unboxed.
 */
package app.sms2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JContinuation extends ContinuationImpl {
    public SmsRepository owner;
    public Object result;
    public int state;
    public final SmsRepository outer;

    public JContinuation(SmsRepository outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outer.sendCode(null, null, this);
    }
}
