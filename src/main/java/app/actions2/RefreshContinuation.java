/*
 * Resumption record for ActionHandler.notifyProgress, with a BlockItem slot named cache;
 * invokeSuspend saves the resumed value, flags label and re-calls notifyProgress with four nulls
 * and itself.
 */
package app.actions2;

import app.messenger.item.BlockItem;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public BlockItem cache;
    public Object result;
    public int label;
    public final ActionHandler this$0;

    public RefreshContinuation(ActionHandler actionHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Its return value, suspension marker included, is passed back unchanged.
        return this.this$0.notifyProgress(null, null, null, null, this);
    }
}
