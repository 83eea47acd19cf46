package app.callbacks;

import com.google.firebase.perf.metrics.AppStartTrace;

/**
 * Firebase Performance's app start trace runnable that R8 merged into TaskRunnable (kind 9 marks
 * the start as a background one when no activity was resumed), split out as it stood there. No
 * project file builds TaskRunnable with kind 9; the library runs its own.
 */
public final class AppStartTraceTask implements Runnable {
    public final int kind;
    public final Object target;

    public AppStartTraceTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 9:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                if (appStartTrace.B == null) {
                    appStartTrace.o0 = true;
                    return;
                }
                return;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
