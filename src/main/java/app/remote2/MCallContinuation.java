/*
 * Continuation state for a suspended DomesticRepository.submitTransfer call. It keeps the resumed
 * value and the step label, then calls submitTransfer again with this object. All seven arguments
 * passed are null, so the resumed call draws its state from this continuation.
 */
package app.remote2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MCallContinuation extends ContinuationImpl {
    public DomesticRepository savedRepository;
    /**
     * Holds the value or failure delivered when the suspended step resumes.
     */
    public Object result;
    public int label;
    public final DomesticRepository this$0;

    public MCallContinuation(DomesticRepository repository, Continuation continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.submitTransfer(null, null, null, null, null, null, null, this);
    }
}
