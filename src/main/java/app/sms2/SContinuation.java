/*
 * Keeps the suspended state of UserPropertyDao.load. On resume it stores the incoming value and
 * sets the sign bit of state, so for example 1 becomes 0x80000001. It then calls load with two
 * nulls and itself and returns the result unboxed.
 */
package app.sms2;

import app.analytics.db.UserPropertyDao;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SContinuation extends ContinuationImpl {
    public UserPropertyDao owner;
    public Object result;
    public int state;
    public final UserPropertyDao outer;

    public SContinuation(UserPropertyDao outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outer.load(null, null, this);
    }
}
