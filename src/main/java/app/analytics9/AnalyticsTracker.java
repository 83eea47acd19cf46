/*
 * Implements BackgroundTask with start and stop methods that do no work and each return
 * Unit.INSTANCE as their result.
 */
package app.analytics9;

import ds.BackgroundTask;
import kotlin.Result;

import kotlin.Unit;

public final class AnalyticsTracker implements BackgroundTask {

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
