/*
 * Continuation for a suspended SecureRequestExecutor.execute call: invokeSuspend stores the
 * resumed value in result, sets the top bit of label, and calls execute again with null and
 * itself.
 */
package app.auth2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SecureRequestExecutor owner;

    public RetryingContinuation(SecureRequestExecutor executor, Continuation continuation) {
        super(continuation);
        this.owner = executor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.execute(null, this);
    }
}
