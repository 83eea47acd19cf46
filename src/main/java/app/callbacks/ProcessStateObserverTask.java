package app.callbacks;

import com.google.android.libraries.intelligence.acceleration.ProcessStateObserver;
import app.lifecycle.ProcessLifecycleHolder;

/**
 * The acceleration library's process state observer registration that R8 merged into TaskRunnable
 * (kind 8 adds the observer to the process lifecycle), split out as it stood there. No project
 * file builds TaskRunnable with kind 8; the library runs its own.
 */
public final class ProcessStateObserverTask implements Runnable {
    public final int kind;
    public final Object target;

    public ProcessStateObserverTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 8:
                ProcessLifecycleHolder.instance.lifecycle.addObserver((ProcessStateObserver) this.target);
                return;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
