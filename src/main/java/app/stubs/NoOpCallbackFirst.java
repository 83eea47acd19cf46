package app.stubs;

import kotlin.result.Result;
import app.tasks.BackgroundTask;
import kotlin.Unit;

/**
 * Background task whose start and finish do nothing and return Unit.
 */
public final class NoOpCallbackFirst implements BackgroundTask {

    @Override
    public final Object start() {
        Result.Companion companion = Result.companion;
        return Unit.INSTANCE;
    }

    @Override
    public final Object finish() {
        Result.Companion companion = Result.companion;
        return Unit.INSTANCE;
    }
}
