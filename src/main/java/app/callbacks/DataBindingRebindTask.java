package app.callbacks;


/**
 * Data binding's rebind runnable that R8 merged into TaskRunnable (kind 20 runs the pending
 * bindings, or waits for the root view to be attached), split out as it stood there. No project
 * file builds TaskRunnable with kind 20; the library runs its own.
 */
public final class DataBindingRebindTask implements Runnable {
    public final int kind;
    public final Object target;

    public DataBindingRebindTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 20:
                synchronized (this) {
                    ((androidx.databinding.c_2) this.target).d = false;
                }
                // Emptying the static reference queue discards references that were already
                // cleared.
                while (androidx.databinding.c_2.M.poll() != null) {
                }
                if (!((androidx.databinding.c_2) this.target).i.isAttachedToWindow()) {
                    ((androidx.databinding.c_2) this.target).i.removeOnAttachStateChangeListener(androidx.databinding.c_2.Q);
                    ((androidx.databinding.c_2) this.target).i.addOnAttachStateChangeListener(androidx.databinding.c_2.Q);
                    return;
                } else {
                    ((androidx.databinding.c_2) this.target).A0();
                    return;
                }
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
