/*
 * Holds the suspended state of a second FilteringCollector.emit path and has the same shape as
 * EmitContinuation. On resume it stores the result, marks the label and re-enters emit with
 * itself.
 */
package app.push3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public final FilteringCollector owner;

    public SecondEmitContinuation(FilteringCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as resumed through this continuation.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
