package app.player;

import runtime.Outcome;

import kotlin.Unit;

import ds.BackgroundTask;

/**
 * A BackgroundTask whose activate and deactivate do nothing and always return Unit.
 */
public final class NoOpAudioPlayer implements BackgroundTask {
    @Override
    public final Object start() {
        Outcome.Companion companion = Outcome.Companion;
        return Unit.INSTANCE;
    }

    @Override
    public final Object stop() {
        Outcome.Companion companion = Outcome.Companion;
        return Unit.INSTANCE;
    }
}
