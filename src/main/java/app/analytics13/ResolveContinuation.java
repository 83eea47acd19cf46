/*
 * Frame for EventUploader.uploadPending that keeps a boolean flag and the uploader across
 * suspensions. invokeSuspend stores the resumed result, sets the top bit of suspendFlags and
 * re-enters uploadPending with false and this frame.
 */
package app.analytics13;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public final EventUploader repository;
    public boolean flag;
    public Object result;
    public int suspendFlags;
    public EventUploader pendingRepository;

    public ResolveContinuation(EventUploader repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= 0x80000000;
        return this.repository.uploadPending(false, this);
    }
}
