/*
 * Holds the resumption state of a CountingCollector.emit call. On resume it stores the result and
 * re-enters emit with a null value and itself as the continuation.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.flow.collect2.CountingCollector;

public final class EmitContinuation extends ContinuationImpl {
    public CountingCollector savedCollector;
    public Object savedValue;
    public Object result;
    public int label;
    public final CountingCollector target;

    public EmitContinuation(CountingCollector countingCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.target = countingCollector;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the top bit, e.g. label 1 becomes 0x80000001, keeping the
        // lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.target.emit((Object) null, (kotlin.coroutines.Continuation) this);
    }
}
