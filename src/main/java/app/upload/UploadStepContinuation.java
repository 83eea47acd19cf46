/*
 * Holds the suspension state for PriorityUploader.checkPriority: the owning uploader, a priority
 * field not set here, the last result and a label.
 */
package app.upload;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadStepContinuation extends ContinuationImpl {
    public PriorityUploader priority;
    public final PriorityUploader owner;
    public Object uploadToBackend;
    public int label;

    public UploadStepContinuation(PriorityUploader priorityUploader, Continuation continuation) {
        super(continuation);
        this.owner = priorityUploader;
    }

    @Override // app.coroutines2.Continuation
    public final Object invokeSuspend(Object obj) {
        // Resuming stores the result in uploadToBackend, sets the sign bit of label and calls
        // checkPriority with owner and this continuation.
        this.uploadToBackend = obj;
        this.label |= Integer.MIN_VALUE;
        return PriorityUploader.checkPriority(this.owner, this);
    }
}
