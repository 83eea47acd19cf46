/*
 * Runnable that, when run, asks the captured global search fragment to log its visible items. The
 * mode fixed at construction picks a switch branch, but every branch, including default, makes
 * that same call.
 */
package app.search.chips;

public final class RefreshTask implements Runnable {
    public final int mode;
    public final AbstractGlobalSearchFragment fragment;

    public RefreshTask(AbstractGlobalSearchFragment abstractGlobalSearchFragment, int i) {
        this.mode = i;
        this.fragment = abstractGlobalSearchFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.fragment.logVisibleItems();
                break;
            case 1:
                this.fragment.logVisibleItems();
                break;
            default:
                this.fragment.logVisibleItems();
                break;
        }
    }
}
