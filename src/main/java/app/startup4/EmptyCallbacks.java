/*
 * A BackgroundTask whose start and stop do no work and each return Unit.INSTANCE, for callers that
 * need a task that does nothing.
 */
package app.startup4;

import kotlin.Unit;
import kotlin.Result;
import ds.BackgroundTask;

public final class EmptyCallbacks implements BackgroundTask {
    @Override
    public final Object start() {
        Result.Companion companion = Result.Companion;
        return Unit.INSTANCE;
    }

    @Override
    public final Object stop() {
        Result.Companion companion = Result.Companion;
        return Unit.INSTANCE;
    }
}
