/*
 * Coroutine body that renames a file inside its own folder: the new name is prefix joined with the
 * extension taken from name, and the file is moved to it. When name is null or empty the source
 * comes back unchanged; otherwise the moved File is returned. create copies the three inputs for
 * each start, and invoke runs the copy in a single step.
 */
package files2;

import app.text2.CommonHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import util.BitmapUtils;

public final class RenameFileJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String name;
    public final File source;
    public final String prefix;

    public RenameFileJob(String str, File file, String str2, Continuation continuation) {
        super(2, continuation);
        this.name = str;
        this.source = file;
        this.prefix = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RenameFileJob(this.name, this.source, this.prefix, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RenameFileJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            String str = name;
            File source = this.source;
            // Without a name there is no extension to keep, so no move happens.
            if (str != null && str.length() != 0) {
                String suffix = BitmapUtils.extensionOf(str);
                String newName = CommonHelpers.appendTwoStrings(new StringBuilder(), prefix, suffix);
                File file = new File(source.getParent(), newName);
                // REPLACE_EXISTING overwrites any file already under the new name instead of
                // failing.
                Files.move(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return file;
            }
            return source;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at run time, so the original throwable is thrown as is.
        // The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
