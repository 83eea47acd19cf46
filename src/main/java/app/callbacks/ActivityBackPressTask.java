package app.callbacks;

import android.os.Handler;
import android.text.TextUtils;

/**
 * androidx.activity's back-press runnable that R8 merged into TaskRunnable (kind 17 calls the
 * activity's onBackPressed, ignoring the two known state-loss failures), split out as it stood
 * there. No project file builds TaskRunnable with kind 17; the library runs its own.
 */
public final class ActivityBackPressTask implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityBackPressTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 17:
                try {
                    androidx.activity.j_2.s((androidx.activity.j_2) this.target);
                    return;
                } catch (IllegalStateException e2) {
                    // Only this one state-loss message is ignored; any other IllegalStateException
                    // is rethrown.
                    if (!TextUtils.equals(e2.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e2;
                    }
                    return;
                } catch (NullPointerException e3) {
                    // Only a null host callback, matched by exact message, is ignored; other
                    // NullPointerExceptions propagate.
                    if (!TextUtils.equals(e3.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e3;
                    }
                    return;
                }
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
