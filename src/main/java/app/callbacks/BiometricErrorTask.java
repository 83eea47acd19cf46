package app.callbacks;

import android.content.Context;

/**
 * androidx.biometric's fingerprint dialog runnable that R8 merged into TaskRunnable (kind 18 shows
 * the error state and its help text), split out as it stood there. No project file builds
 * TaskRunnable with kind 18; the library runs its own.
 */
public final class BiometricErrorTask implements Runnable {
    public final int kind;
    public final Object target;

    public BiometricErrorTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 18:
                androidx.biometric.G_2 fragment = (androidx.biometric.G_2) this.target;
                Context context2 = fragment.getContext();
                if (context2 != null) {
                    fragment.e.e(1);
                    fragment.e.d(context2.getString(2131952185));
                    return;
                }
                return;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
