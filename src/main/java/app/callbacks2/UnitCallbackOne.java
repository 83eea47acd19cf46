package app.callbacks2;

import kotlin.Result;

import app.tasks.BackgroundTask;

import kotlin.Unit;

/**
 * Background task whose start and finish do nothing and return Unit.
 */
public final class UnitCallbackOne implements BackgroundTask {
    @Override
    public final Object onStart() {
        Result.Companion companion = Result.Companion;
        return Unit.INSTANCE;
    }

    @Override
    public final Object onFinish() {
        Result.Companion companion = Result.Companion;
        return Unit.INSTANCE;
    }
}
