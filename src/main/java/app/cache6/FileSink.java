package app.cache6;

import app.dispatch5.LambdaDispatcher;

/**
 * Sink that stores files, config payloads and strings by key.
 */
public interface FileSink {
    public abstract void putFile(String str, LambdaDispatcher value);
    void putConfig(String key, app.facecheck3.LambdaDispatcher data);

    void putString(String key, String value);

    /** Deletes the stored file [key] and tells [onDeleted] whether it was deleted (TransferCache.clear). */
    void delete(String key, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onDeleted);
}
