/*
 * Continuation for a suspended Coordinator.resume call: it carries owner and delegate across the
 * suspension, the resumed result and the state label, and on resumption re-enters parent.resume
 * with itself as continuation so execution picks up at the saved label.
 */
package continuation;

import app.storage.Dispatcher;

public final class SuspendCall extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Coordinator owner;
    public Dispatcher delegate;
    public Object result;
    public int label;
    public final Coordinator parent;

    public SuspendCall(Coordinator coordinator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.parent = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the pending call as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.parent.resume(null, null, this);
    }
}
