/*
 * Resume frame for ResultMapper.mapResult. When resumed it records the result, sets the sign bit
 * of label and passes itself back into mapResult, which continues from the fields saved here.
 */
package app.flow.state;

import kotlin.coroutines.Continuation;

public final class ResetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ResultMapper mapper;
    public Object result;
    public int label;
    public final ResultMapper owner;

    public ResetContinuation(ResultMapper resultMapper, Continuation continuation) {
        super(continuation);
        this.owner = resultMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.mapResult(this);
    }
}
