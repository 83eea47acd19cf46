package app.callbacks;

import java.io.IOException;
import app.tasks.CancelCallback;
import app.tasks.CancelCallbackEntry;
import app.tasks.ResultSource;

/**
 * Play services' task runnables that R8 merged into TaskRunnable (kind 3 runs a cancelled task's
 * OnCanceledListener under its lock, kind 27 fails an RPC's pending task with an IOException
 * "TIMEOUT"), split out as they stood there. No project file builds TaskRunnable with these kinds;
 * the library runs its own.
 */
public final class PlayTasksCallbacks implements Runnable {
    public final int kind;
    public final Object target;

    public PlayTasksCallbacks(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 3:
                synchronized (((CancelCallbackEntry) this.target).lock) {
                    CancelCallback cancelCallback = (CancelCallback) ((CancelCallbackEntry) this.target).callback;
                    if (cancelCallback != null) {
                        cancelCallback.onCanceled();
                    }
                }
                return;
            case 27:
                // The source fails with an IOException whose message is "TIMEOUT".
                IOException iOException = new IOException("TIMEOUT");
                ((ResultSource) this.target).setError(iOException);
                return;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
