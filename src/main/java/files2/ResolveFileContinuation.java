/*
 * Holds the resume state of FileManager.createFile, keeping manager and folderName between steps.
 * When resumed it re-enters createFile with this object. A suspended marker is passed up as is,
 * and any other value comes back wrapped in a kotlin Result.
 */
package files2;

import java.io.Serializable;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveFileContinuation extends ContinuationImpl {

    public final FileManager storage;
    public FileManager manager;
    public String folderName;
    public Object result;
    public int label;

    public ResolveFileContinuation(FileManager fileManager, ContinuationImpl continuation) {
        super(continuation);
        this.storage = fileManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label without clearing its step bits.
        this.label |= Integer.MIN_VALUE;
        Serializable createFile = storage.createFile(null, null, this);
        if (createFile == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return createFile;
        }
        return new Result<>(createFile);
    }
}
