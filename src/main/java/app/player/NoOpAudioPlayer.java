/*
 * BackgroundTask whose start and stop do nothing and return Unit, touching no media or coroutine
 * state.
 */
package app.player;

import kotlin.Result;

import kotlin.Unit;

import ds.BackgroundTask;

public final class NoOpAudioPlayer implements BackgroundTask {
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
