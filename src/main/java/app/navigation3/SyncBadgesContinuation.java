/*
 * Suspended state of the static AppBootstrap.syncBadges. On resume it stores the result, sets the
 * label's sign bit and calls syncBadges with the stored bootstrap and this frame.
 */
package app.navigation3;

public final class SyncBadgesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final AppBootstrap bootstrap;
    public int label;
    public Object result;

    public SyncBadgesContinuation(AppBootstrap bootstrap, kotlin.coroutines.jvm.internal.ContinuationImpl prev) {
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
