/*
 * Resume state for TransferRequestHandler.handleTransferEvent, with slots for a handler, text and
 * data.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReadEntryContinuation extends ContinuationImpl {
    public Object result;
    /**
     * The call does not use this mutable owner slot; it goes through the final requestHandler
     * below.
     */
    public TransferRequestHandler owner;
    public String text;
    public Object data;
    public int label;

    public final TransferRequestHandler requestHandler;

    public ReadEntryContinuation(TransferRequestHandler requestHandler, ContinuationImpl completion) {
        super(completion);
        this.requestHandler = requestHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value;
        // The event argument is null, so the resumed call depends on this object's fields.
        value = this.requestHandler.handleTransferEvent(null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
