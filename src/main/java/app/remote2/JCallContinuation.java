package app.remote2;

import app.coroutines2.InternalResolver;

/**
 * Holds the state of a suspended postDomesticRequest call. Resuming re-enters that method with
 * this object as its last argument and every other argument null.
 */
public final class JCallContinuation extends InternalResolver {
    public DomesticRepository savedRepository;
    public Object result;
    public int label;
    public final DomesticRepository this$0;

    public JCallContinuation(DomesticRepository repository, InternalResolver continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override // app.coroutines2.InternalResolver
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.postDomesticRequest(null, null, null, null, null, null, this);
    }
}
