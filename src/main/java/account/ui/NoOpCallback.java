package account.ui;

import ds.BackgroundTask;

import kotlin.Result;

import kotlin.Unit;

/**
 * Both lifecycle calls do nothing and finish at once: start and stop each just return
 * Unit.INSTANCE, so callers get a completed result with no side effects.
 */
public final class NoOpCallback implements BackgroundTask {
    @Override // tasks.BackgroundTask
    public final Object start() {
        Result.Companion resultCompanion = Result.Companion;
        return Unit.INSTANCE;
    }

    @Override // tasks.BackgroundTask
    public final Object stop() {
        Result.Companion resultCompanion = Result.Companion;
        return Unit.INSTANCE;
    }
}
