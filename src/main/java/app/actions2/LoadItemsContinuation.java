/*
 * Continuation for ActionHandler.fetchAndStore, with typed slots for a handler, a
 * MessageItemCache, a BlockItem and a PartGeo beside the usual result and label. invokeSuspend
 * keeps the resumed value, flags label, and calls fetchAndStore with three nulls and itself.
 */
package app.actions2;

import app.coroutines.ResultBoxing;
import app.chat.list.MessageItemCache;
import app.messenger.item.BlockItem;
import app.model.PartGeo;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadItemsContinuation extends ContinuationImpl {
    public ActionHandler handler;
    public MessageItemCache cache;
    public BlockItem block;
    public PartGeo geo;
    public Object result;
    public int label;
    public final ActionHandler this$0;

    public LoadItemsContinuation(ActionHandler actionHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        obj = this.this$0.fetchAndStore(null, null, null, this);
        // The suspension marker is returned as is; finished values go through ResultBoxing.box.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return ResultBoxing.box(obj);
    }
}
