/*
 * Resumes ActionHandler.handleDeepLink by saving the resumed value, flagging label and calling
 * handleDeepLink with three nulls and itself.
 */
package app.actions2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ActionHandler this$0;

    public UpdateContinuation(ActionHandler actionHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Whatever handleDeepLink returns, suspension marker included, is returned unchanged.
        return this.this$0.handleDeepLink(null, null, null, this);
    }
}
