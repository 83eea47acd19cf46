package app.call;

import app.chat.messages.ForwardingCollector;

// Continuation для ForwardingCollector.emit
public final class PublishContinuation extends Oa.c_2 {
    public final ForwardingCollector collector;
    public Object result;
    public int label;

    public PublishContinuation(ForwardingCollector collector, Ma.a_2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Same resume path as EmitContinuation; the null value is ignored on resume.
        Object method = collector.emit(null, this);
        return method;
    }
}
