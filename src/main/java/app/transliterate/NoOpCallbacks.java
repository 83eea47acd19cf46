/*
 * BackgroundTask whose start and stop do nothing and each return Unit; it keeps no state.
 */
package app.transliterate;

import ds.BackgroundTask;

import kotlin.Unit;

public final class NoOpCallbacks implements BackgroundTask {
    @Override // tasks.BackgroundTask
    public final Object start() {
        return Unit.INSTANCE;
    }

    @Override // tasks.BackgroundTask
    public final Object stop() {
        return Unit.INSTANCE;
    }
}
