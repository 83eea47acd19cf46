/*
 * Resume state for TransferActionHandler.handleTransferAction, with key, text and handler slots
 * beside the result.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TagContinuation extends ContinuationImpl {
    public String key;
    public String text;
    /**
     * This slot is distinct from the final owner, which is the object the call below uses.
     */
    public TransferActionHandler handler;
    public Object result;
    public int label;

    public final TransferActionHandler owner;

    public TagContinuation(TransferActionHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value;
        // Four null arguments come before this continuation, so the resumed action needs this
        // object's slots.
        value = this.owner.handleTransferAction(null, null, null, null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
