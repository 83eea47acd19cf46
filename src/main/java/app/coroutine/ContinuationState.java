package app.coroutine;

import kotlin.coroutines.Continuation;

public final class ContinuationState extends Continuation {
    public Object result;
    public int label;
    public final ResultMapper owner;

    public ContinuationState(ResultMapper resultMapper, Continuation continuation) {
        super(continuation);
        this.owner = resultMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.mapResult(this);
    }
}
