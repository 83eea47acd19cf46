/*
 * Another BackgroundTask with no-op start and stop, each returning Unit.INSTANCE without
 * suspending.
 */
package app.sync6;

import ds.BackgroundTask;
import kotlin.Unit;

public final class EmptyStepAlt implements BackgroundTask {

    /**
     * Nothing is started, so callers get Unit.INSTANCE immediately.
     */
    @Override
    public final Object start() {
        kotlin.Result.Companion companion = kotlin.Result.Companion;
        return Unit.INSTANCE;
    }

    @Override
    public final Object stop() {
        kotlin.Result.Companion companion = kotlin.Result.Companion;
        return Unit.INSTANCE;
    }
}
