/*
 * Coroutine body that prepares an empty folder for one file under filesDir/fileManager and returns
 * the File where that file should go. The folder's name comes from BitmapUtils.toDirectoryName
 * applied to folderName. The returned File is only a path, and nothing is written to it. create
 * and invoke follow the same copy-then-run pattern, and the work finishes in one step.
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
import util.BitmapUtils;

public final class CreateFileDirectoryJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FileManager storage;
    public final String folderName;
    public final String fileName;

    public CreateFileDirectoryJob(FileManager fileManager, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.storage = fileManager;
        this.folderName = str;
        this.fileName = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CreateFileDirectoryJob(storage, this.folderName, this.fileName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CreateFileDirectoryJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FileManager fileStorage = storage;
        fileStorage.getClass();
        File file = new File(fileStorage.context.getFilesDir(), "fileManager");
        // The root is created, with any parents, only when nothing exists at that path yet.
        if (!file.isDirectory() && !file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, BitmapUtils.toDirectoryName(folderName));
        // An existing folder is deleted with everything in it and then recreated, so each call
        // starts from an empty folder and earlier files there are lost.
        if (file2.isDirectory() || file2.exists()) {
            FilesKt.deleteRecursively(file2);
            file2.mkdirs();
        } else {
            file2.mkdirs();
        }
        // For folderName X and fileName "a.pdf" the result is
        // filesDir/fileManager/toDirectoryName(X)/a.pdf.
        return new File(file2, fileName);
    }
}
