/*
 * Frame for EventUploader.uploadBatch that stores the paging state, an index, the item list and
 * the uploader across suspension points. invokeSuspend records the result, flags the frame as
 * resumed through the top bit of suspendFlags, and re-enters uploadBatch with 0 and this object.
 */
package app.analytics13;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.feature.support.PagingState;

import java.util.List;

public final class LoadContinuation extends ContinuationImpl {
    public PagingState state;
    public int index;
    public final EventUploader repository;
    public Object result;
    public int suspendFlags;
    public EventUploader pendingRepository;
    public List items;

    public LoadContinuation(EventUploader repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= 0x80000000;
        return this.repository.uploadBatch(0, this);
    }
}
