/*
 * Holds the resume state of ChatDatabaseHolder.load, keeping flag, cache and holder between steps,
 * with result as the resume value and label as the step counter.
 */
package payments2;

import app.categories.SubscriptionsCache;
import app.chat.db.ChatDatabaseHolder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PaymentContinuation extends ContinuationImpl {

    public final ChatDatabaseHolder owner;
    public boolean flag;
    public SubscriptionsCache cache;
    public ChatDatabaseHolder holder;
    public Object result;
    public int label;

    public PaymentContinuation(ChatDatabaseHolder chatDatabaseHolder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatDatabaseHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit while keeping its step bits, then re-enters load with false and
        // this object.
        this.label |= Integer.MIN_VALUE;
        return owner.load(false, this);
    }
}
