/*
 * Frame for the static EventUploader.enqueueEvent that holds paging state, an index and a pending
 * value between suspensions. On resume, invokeSuspend saves the result, sets the top bit of
 * suspendFlags and calls enqueueEvent again with null, null, false and this frame.
 */
package app.analytics13;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.feature.support.PagingState;

public final class MergeContinuation extends ContinuationImpl {
    public final EventUploader repository;
    public Object pending;
    public Object result;
    public PagingState state;
    public int suspendFlags;
    public EventUploader pendingRepository;
    public int index;

    public MergeContinuation(EventUploader repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= 0x80000000;
        return EventUploader.enqueueEvent(this.repository, null, null, false, this);
    }
}
