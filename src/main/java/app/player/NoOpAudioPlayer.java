package app.player;

import runtime.Outcome;

import kotlin.Unit;

import playback.BackgroundTask;

/**
 * A BackgroundTask whose activate and deactivate do nothing and always return Unit.
 */
public final class NoOpAudioPlayer implements BackgroundTask {
    @Override
    public final Object activate() {
        Outcome.Companion companion = Outcome.Companion;
        return Unit.INSTANCE;
    }

    @Override
    public final Object deactivate() {
        Outcome.Companion companion = Outcome.Companion;
        return Unit.INSTANCE;
    }
}
