/*
 * Continuation used when a suspended emit resumes. It keeps the resumed result and restarts
 * downstream.emit with itself as the continuation. It also has public source and sink slots, which
 * invokeSuspend leaves untouched.
 */
package app.flow3;

import app.auth6.Opened;
import collectors.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class ShareEmitContinuation extends ContinuationImpl {
    public Opened source;
    public FlowCollector sink;
    public Object result;
    public int stateFlags;
    public final MappingCollector downstream;

    public ShareEmitContinuation(MappingCollector downstream, Continuation completion) {
        super(completion);
        this.downstream = downstream;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit before re-entering emit with this same object lets emit tell a
        // resume apart from a fresh call.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.downstream.emit(null, this);
    }
}
