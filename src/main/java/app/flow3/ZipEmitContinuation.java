package app.flow3;

import collectors.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ZipEmitContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final MappingCollector downstream;

    public ZipEmitContinuation(MappingCollector downstream, Continuation completion) {
        super(completion);
        this.downstream = downstream;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumed call, so emit reuses this continuation.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.downstream.emit(null, this);
    }
}
