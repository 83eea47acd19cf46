/*
 * Holds the state of FileDownloader.downloadFile across suspension. The name, file, storage and
 * callback fields keep values between steps, result holds the resume value and label holds the
 * step counter.
 */
package files2;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class ProcessFileContinuation extends ContinuationImpl {

    public final FileDownloader owner;
    public String name;
    public File file;
    public FileDownloader storage;
    public Function1 callback;
    public Object result;
    public int label;

    public ProcessFileContinuation(FileDownloader fileDownloader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = fileDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set while keeping label's step bits, then downloadFile is re-entered
        // with null arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return owner.downloadFile(null, null, null, null, null, this);
    }
}
