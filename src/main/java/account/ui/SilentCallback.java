package account.ui;

import ds.BackgroundTask;

import results.Outcome;

import kotlin.Unit;

/**
 * Both methods do nothing and return Unit.
 */
public final class SilentCallback implements BackgroundTask {
    @Override // tasks.BackgroundTask
    public final Object start() {
        // The companion is read without being used; the result is always Unit.
        Outcome.ResultCompanion resultCompanion = Outcome.companion;
        return Unit.INSTANCE;
    }

    @Override // tasks.BackgroundTask
    public final Object stop() {
        Outcome.ResultCompanion resultCompanion = Outcome.companion;
        return Unit.INSTANCE;
    }
}
