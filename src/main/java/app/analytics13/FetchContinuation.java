/*
 * Keeps the state of EventUploader.scheduleRetry across suspensions. On resume, invokeSuspend
 * saves the incoming result, sets the top bit of suspendFlags to mark a resumption, and calls
 * scheduleRetry again with this frame.
 */
package app.analytics13;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final EventUploader repository;
    public Object result;
    public int suspendFlags;
    public EventUploader pendingRepository;

    public FetchContinuation(EventUploader repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= 0x80000000;
        return this.repository.scheduleRetry(this);
    }
}
