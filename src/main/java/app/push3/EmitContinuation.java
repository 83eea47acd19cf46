/*
 * Holds the suspended state of FilteringCollector.emit. When resumed, it records the incoming
 * result, marks the label and calls emit again with itself, so that emit can continue where it
 * paused.
 */
package app.push3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public final FilteringCollector owner;

    public EmitContinuation(FilteringCollector owner, Continuation continuation) {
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
