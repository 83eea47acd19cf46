package app.callbacks;

import com.google.android.gms.common.api.internal.T_2;
import app.auth.SignOutTask;
import app.locks.TimedWakeLock;
import app.status.ConnectionStatus;

/**
 * Play services' runnables that R8 merged into TaskRunnable (kind 1 force-releases a timed-out
 * wake lock, kinds 24 to 26 the API client's connection steps: resume, sign-out disconnect,
 * connection failure), split out as they stood there. No project file builds TaskRunnable with these
 * kinds; the library runs its own.
 */
public final class PlayServicesTasks implements Runnable {
    public final int kind;
    public final Object target;

    public PlayServicesTasks(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1:
                TimedWakeLock wakeLock = (TimedWakeLock) this.target;
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        String str = wakeLock.tag + " ** IS FORCE-RELEASED ON TIMEOUT **";
                        wakeLock.forceRelease();
                        // If the wake lock is still held after the forced release, the count is
                        // set to 1 so the following release drops it completely.
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release();
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 24:
                ((com.google.android.gms.common.api.internal.E_2) this.target).g();
                return;
            case 25:
                com.google.android.gms.common.api.g_2 client = ((com.google.android.gms.common.api.internal.E_2) ((SignOutTask) this.target).owner).f;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 26:
                ((T_2) this.target).k.f(new ConnectionStatus(4));
                return;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
