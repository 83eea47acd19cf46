/*
 * Coroutine body that reports a failed file deletion. It logs a warning with the file's absolute
 * path and the error message, then completes the deferred exceptionally so any awaiter receives
 * the same Throwable. create builds a fresh copy bound to a new continuation, and invoke runs that
 * copy at once. The body never suspends.
 */
package app.cache6;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineScope;

import app.callback.ErrorLogger;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.text2.CommonHelpers;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FileDeleter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;
    public final CompletableDeferred reporter;
    public final ErrorLogger logger;

    public FileDeleter(File file, CompletableDeferred completableDeferred, ErrorLogger errorLogger, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.reporter = completableDeferred;
        this.logger = errorLogger;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileDeleter(this.file, this.reporter, this.logger, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileDeleter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        try {
            // The exception is raised unconditionally, so control always reaches the catch block.
            throw new Exception("Test exception");
        } catch (Throwable e) {
            // A null message becomes the text null through String.valueOf.
            String message = CommonHelpers.concatStrings("Failed to delete ", this.file.getAbsolutePath(), ". Reason: ", String.valueOf(e.getMessage()));
            this.logger.logWarning(message);
            // The warning is logged before completion, so it is written before awaiters are
            // resumed.
            this.reporter.completeExceptionally(e);
            return Unit.INSTANCE;
        }
    }
}
