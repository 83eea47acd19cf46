/*
 * Continuation that lets the suspending load of PagedListLoader resume where it stopped, by
 * calling load again with this same object.
 */
package app.paging.state;

import app.paging.PagedListLoader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PagedLoadContinuation extends ContinuationImpl {

    public PagedListLoader owner;
    public final PagedListLoader stateMachine;

    public int labelFlags;

    public int savedCount;



    public int savedIndex;
    public Object result;


    public PagedLoadContinuation(PagedListLoader stateMachine, Continuation completion) {
        super(completion);
        this.stateMachine = stateMachine;


    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is kept here for load to read on re-entry; the flag below keeps the
        // lower bits, so labelFlags 1 becomes Integer.MIN_VALUE + 1.
        this.result = obj;
        // Sign bit marks a resumed call before re-entering the state machine
        this.labelFlags |= Integer.MIN_VALUE;
        return this.stateMachine.load(this);
    }
}
