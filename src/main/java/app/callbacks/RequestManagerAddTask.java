package app.callbacks;


/**
 * Glide's request manager runnable that R8 merged into TaskRunnable (kind 23 adds the manager to
 * its lifecycle), split out as it stood there. No project file builds TaskRunnable with kind 23;
 * the library runs its own.
 */
public final class RequestManagerAddTask implements Runnable {
    public final int kind;
    public final Object target;

    public RequestManagerAddTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 23:
                com.bumptech.glide.n_2 requests = (com.bumptech.glide.n_2) this.target;
                requests.e.c(requests);
                return;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
