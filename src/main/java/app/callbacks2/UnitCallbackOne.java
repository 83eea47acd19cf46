/*
 * BackgroundTask with no effect: start and stop each return Unit.INSTANCE and touch no state, so
 * running or stopping it changes nothing.
 */
package app.callbacks2;

import kotlin.Result;

import ds.BackgroundTask;

import kotlin.Unit;

public final class UnitCallbackOne implements BackgroundTask {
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
