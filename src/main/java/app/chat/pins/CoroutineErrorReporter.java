/*
 * Coroutine exception handler that sends uncaught coroutine errors to the error logger of the
 * object it was built with. Each constructor takes one source type and fixes kind to a matching
 * number, so kind alone tells handleException how to cast source and which logger to reach. It
 * registers under CoroutineExceptionHandler.Key, so it can be added to a coroutine context like
 * any other handler.
 */
package app.chat.pins;

import serverTime.Analytics;
import app.appsettings.updater.AppSettingsUpdater;
import app.binding.CertificateReplyBinding;
import app.callback.ErrorLogger;
import app.feature.support.ListCallbacks;
import app.keys2.ParcelHelpers;
import app.upload.AnalyticsChannel;
import app.upload.AnalyticsRepository;
import app.upload.PriorityUploader;
import files2.FileStorage;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorReporter extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Set only by the constructors, to a value from 0 to 7; it must match the runtime type of
     * source, or the cast in handleException fails.
     */
    public final int kind;
    public final Object source;

    /**
     * Every constructor passes the handler key to the superclass; they differ only in the source
     * type and the kind they store.
     */
    public CoroutineErrorReporter(AnalyticsChannel source) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 2;
        this.source = source;
    }

    public CoroutineErrorReporter(AnalyticsRepository source) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 3;
        this.source = source;
    }

    public CoroutineErrorReporter(PriorityUploader source) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 4;
        this.source = source;
    }

    public CoroutineErrorReporter(AppSettingsUpdater source) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 5;
        this.source = source;
    }

    public CoroutineErrorReporter(ListCallbacks source) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 1;
        this.source = source;
    }

    public CoroutineErrorReporter(FileStorage source) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 6;
        this.source = source;
    }

    public CoroutineErrorReporter(CertificateReplyBinding source) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 0;
        this.source = source;
    }

    public CoroutineErrorReporter(Analytics source) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 7;
        this.source = source;
    }

    /**
     * Casts source according to kind and passes the throwable to that object's logger; kind 7
     * falls to the default branch, which treats source as Analytics.
     */
    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        switch (kind) {
            case 0: {
                CertificateReplyBinding provider = (CertificateReplyBinding) source;
                ErrorLogger errorLogger = (ErrorLogger) provider.errorLogger;
                errorLogger.onError(throwable);
                return;
            }
            case 1: {
                ListCallbacks presenter = (ListCallbacks) source;
                // This presenter's logger is reached through ParcelHelpers.wrapClassOf rather than
                // read from a field or getter.
                ParcelHelpers.wrapClassOf(presenter).onError(throwable);
                return;
            }
            case 2: {
                AnalyticsChannel processor = (AnalyticsChannel) source;
                processor.getEventQueue().onError(throwable);
                return;
            }
            case 3: {
                AnalyticsRepository repository = (AnalyticsRepository) source;
                repository.getLogger().onError(throwable);
                return;
            }
            case 4: {
                PriorityUploader repository = (PriorityUploader) source;
                repository.logger.onError(throwable);
                return;
            }
            case 5: {
                AppSettingsUpdater repository = (AppSettingsUpdater) source;
                repository.store.onError(throwable);
                return;
            }
            case 6: {
                FileStorage provider = (FileStorage) source;
                // Only this branch wraps the error, in an IllegalStateException with a fixed
                // message and the original throwable as its cause, so the logged error names the
                // cache work.
                provider.logger.onError(new IllegalStateException("FileManager; error while working with cache", throwable));
                return;
            }
            default: {
                Analytics repository = (Analytics) source;
                repository.errorLogger.onError(throwable);
                return;
            }
        }
    }
}
