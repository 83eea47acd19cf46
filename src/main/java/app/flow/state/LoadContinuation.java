/*
 * Resume frame for ResultMapper.mapResult. On resume it stores the incoming result, sets the sign
 * bit of label and calls mapResult again with itself, so the call continues from this frame's
 * saved fields.
 */
package app.flow.state;

import kotlin.coroutines.Continuation;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ResultMapper mapper;
    public Object result;
    public int label;
    public final ResultMapper owner;

    public LoadContinuation(ResultMapper resultMapper, Continuation continuation) {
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
