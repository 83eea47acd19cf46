package app.sync6;

import app.barcode.result.MessengerData;
import app.chat.list.MessageItemCache;
import java.util.List;

/**
 * Saved state for syncItems across its suspension points.
 */
public final class IndexContinuation extends Oa.c_2 {
    public Object state;
    public String text;
    public List items;
    public MessengerData messengerData;
    public MessageItemCache itemCache;
    public Object result;
    public int label;

    public final LibrarySyncUseCase owner;

    public IndexContinuation(LibrarySyncUseCase owner, Oa.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        final Object value;
        value = this.owner.syncItems(null, null, this);
        // Only a finished value is wrapped in a result.
        if (value == Na.a_2.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Ia.o_2<>(value);
    }
}
