package app.navigation3;

/**
 * Continuation for AppBootstrap.syncBadges; the call's result goes back unwrapped.
 */
public final class SyncBadgesContinuation extends Oa.c_2 {

    public final AppBootstrap bootstrap;
    public int label;
    public Object result;

    public SyncBadgesContinuation(AppBootstrap bootstrap, Oa.c_2 prev) {
        super(prev);
        this.bootstrap = bootstrap;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        result = data;
        this.label |= Integer.MIN_VALUE;
        return AppBootstrap.syncBadges(this.bootstrap, null, this);
    }
}
