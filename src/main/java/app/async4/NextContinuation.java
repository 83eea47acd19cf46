/*
 * Continuation for CalendarItem.next: resuming it saves the incoming result, sets the top bit of
 * stateBits and calls next again with itself, so the fields here carry state between calls.
 */
package app.async4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NextContinuation extends ContinuationImpl {

    public Object result;
    public CalendarItem next;

    public int stateBits;
    public final CalendarItem owner;

    public NextContinuation(CalendarItem owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        this.result = p1;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.next(this);
    }
}
