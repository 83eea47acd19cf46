/*
 * Looks up Thread.getUncaughtExceptionPreHandler by reflection at most once and caches the result.
 * It then passes each exception to the handler that method returns, on the current thread. On API
 * 28 and above nothing is forwarded.
 */
package app.exception;

import android.os.Build;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine context element under CoroutineExceptionHandler.Key that forwards uncaught coroutine exceptions
 * to the platform pre-handler.
 */
public final class ThreadExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public ThreadExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    // Holds this until the pre-handler lookup has run, afterwards the resolved method or null.
    private volatile Object _preHandler = this;

    @Override
    public final void handleException(CoroutineContext context, Throwable th) {
        // From API 28 the exception is not forwarded, and the reflective lookup is never
        // attempted.
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Method method = null;
        Object obj = this._preHandler;
        // After the first lookup the cached value is used; a cached null skips forwarding without
        // retrying the lookup.
        if (obj != this) {
            method = (Method) obj;
        } else {
            Method method2;
            try {
                // The method is accepted only if it is public and static, because it is invoked
                // below with a null receiver; any lookup failure is treated like absence.
                method2 = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                if (!Modifier.isPublic(method2.getModifiers()) || !Modifier.isStatic(method2.getModifiers())) {
                    method2 = null;
                }
            } catch (Throwable e) {
                method2 = null;
            }
            this._preHandler = method2;
            if (method2 != null) {
                method = method2;
            }
        }
        Object invoke;
        try {
            // ReflectiveOperationException is rethrown unchecked and unwrapped through rethrow, so
            // callers see the original exception type.
            invoke = method != null ? method.invoke(null, new Object[0]) : null;
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
        // A null or non-handler return value means nothing is forwarded.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
        }
    }

    // Rethrows the exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
