/*
 * Holds the suspension state for PriorityUploader.retryUploading: the owning uploader, the last
 * result and a label. The id, response and uploadToBackend fields are not set in this class.
 */
package app.upload;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ScheduleContinuation extends ContinuationImpl {
    public String id;
    public List response;
    public final PriorityUploader owner;
    public PriorityUploader uploadToBackend;
    public Object result;
    public int label;

    public ScheduleContinuation(PriorityUploader priorityUploader, Continuation continuation) {
        super(continuation);
        this.owner = priorityUploader;
    }

    @Override // app.coroutines2.Continuation
    public final Object invokeSuspend(Object obj) {
        // Resuming stores the result, sets the sign bit of label and calls retryUploading with
        // owner, two nulls and this continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PriorityUploader.retryUploading(this.owner, null, null, this);
    }
}
