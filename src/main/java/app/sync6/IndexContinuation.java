/*
 * Resume state for LibrarySyncUseCase.syncItems, with slots for a state value, text, an item list,
 * messenger data and an item cache.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.barcode.result.MessengerData;
import app.chat.list.MessageItemCache;
import java.util.List;

public final class IndexContinuation extends ContinuationImpl {
    /**
     * This class never writes these slots, so they stay null unless something outside sets them.
     */
    public Object state;
    public String text;
    public List items;
    public MessengerData messengerData;
    public MessageItemCache itemCache;
    public Object result;
    public int label;

    public final LibrarySyncUseCase owner;

    public IndexContinuation(LibrarySyncUseCase owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only the sign bit, so a label of 3 turns into Integer.MIN_VALUE + 3.
        this.label |= Integer.MIN_VALUE;
        final Object value;
        value = this.owner.syncItems(null, null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
