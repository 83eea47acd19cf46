package app.callbacks;

import android.os.Handler;

import app.concurrent.OneShotRunnable;
import app.support.CallbackHost;

/**
 * CameraX's HandlerScheduledFuture cancellation listener that R8 merged into TaskRunnable (kind 4
 * takes the future's completer once and removes its pending callback from the handler), split out
 * as it stood there. No project file builds TaskRunnable with kind 4; the library runs its own.
 */
public final class HandlerFutureCancelTask implements Runnable {
    public final int kind;
    public final Object target;

    public HandlerFutureCancelTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 4:
                CallbackHost callbackHost = (CallbackHost) this.target;
                // getAndSet(null) makes cancellation one-shot: only the first caller that finds a
                // delegate removes the pending callback.
                if (((OneShotRunnable) callbackHost.callback).delegate.getAndSet(null) != null) {
                    ((Handler) callbackHost.handler).removeCallbacks((OneShotRunnable) callbackHost.callback);
                    return;
                }
                return;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
