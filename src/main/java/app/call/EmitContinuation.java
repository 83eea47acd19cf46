package app.call;

import app.chat.messages.ForwardingCollector;

// Continuation для ForwardingCollector.emit
public final class EmitContinuation extends Oa.c_2 {
    public final ForwardingCollector collector;
    public Object result;
    public int label;

    public EmitContinuation(ForwardingCollector collector, Ma.a_2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null value is ignored on resume; emit reads its state from this continuation.
        Object method = collector.emit(null, this);
        return method;
    }
}
