/*
 * Holds the resume state of FileManager.updateFileExtension, keeping storage, folderName and
 * fileName between steps. When resumed it re-enters updateFileExtension with this object and
 * returns either the suspended marker or the finished value.
 */
package files2;

import java.io.Serializable;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendFileContinuation extends ContinuationImpl {

    public final FileManager owner;
    public FileManager storage;
    public String folderName;
    public String fileName;
    public Object result;
    public int label;

    public SuspendFileContinuation(FileManager fileManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = fileManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Serializable updateFileExtension = owner.updateFileExtension(null, null, null, this);
        // An identity check against COROUTINE_SUSPENDED tells a paused call from a finished one,
        // and only a finished value is wrapped in Result.
        if (updateFileExtension == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return updateFileExtension;
        }
        return new Result<>(updateFileExtension);
    }
}
