package app.transliterate;

import tasks.BackgroundTask;

import kotlin.Unit;

/**
 * Task whose start and stop hooks do nothing and return Unit.
 */
public final class NoOpCallbacks implements BackgroundTask {
    @Override // tasks.BackgroundTask
    public final Object onStart() {
        return Unit.INSTANCE;
    }

    @Override // tasks.BackgroundTask
    public final Object onStop() {
        return Unit.INSTANCE;
    }
}
