/*
 * Re-entry record for ActionHandler.resolveAction; invokeSuspend keeps the resumed value, sets
 * label's sign bit and calls resolveAction with four nulls and itself.
 */
package app.actions2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ActionHandler this$0;

    public SaveContinuation(ActionHandler actionHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // There is no boxing: the result, whether the marker or not, is returned directly.
        return this.this$0.resolveAction(null, null, null, null, this);
    }
}
