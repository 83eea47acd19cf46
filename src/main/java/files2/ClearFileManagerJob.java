/*
 * Coroutine body that deletes the fileManager folder under the app's files directory together with
 * all its contents. create copies the storage reference into a fresh instance for each start, and
 * invoke runs that copy. invokeSuspend does the work in one step without suspending and returns
 * Unit.
 */
package files2;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearFileManagerJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FileStorage storage;

    public ClearFileManagerJob(FileStorage fileStorage, Continuation continuation) {
        super(2, continuation);
        this.storage = fileStorage;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearFileManagerJob(storage, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearFileManagerJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the start value is rethrown before any file is touched.
        ResultKt.throwOnFailure(obj);
        File fileForClearFileManager = new File(storage.context.getFilesDir(), "fileManager");
        // When the folder is absent nothing is done, so repeated clears do not fail.
        if (fileForClearFileManager.exists()) {
            FilesKt.deleteRecursively(fileForClearFileManager);
        }
        return Unit.INSTANCE;
    }
}
