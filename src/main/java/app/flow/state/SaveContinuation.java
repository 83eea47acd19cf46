/*
 * Resume frame for ResultMapper.mapResult. On resumption it saves the result, sets the sign bit of
 * label and re-enters mapResult with itself, so the call resumes from the state kept here.
 */
package app.flow.state;

import kotlin.coroutines.Continuation;

public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ResultMapper mapper;
    public Object result;
    public int label;
    public final ResultMapper owner;

    public SaveContinuation(ResultMapper resultMapper, Continuation continuation) {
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
