package app.callbacks2;

import kotlin.result.Result;

import app.tasks.BackgroundTask;

import kotlin.Unit;

/**
 * Background task whose start and finish do nothing and return Unit.
 */
public final class UnitCallbackOne implements BackgroundTask {
    @Override
    public final Object onStart() {
        Result.ResultCompanion companion = Result.Companion;
        return Unit.INSTANCE;
    }

    @Override
    public final Object onFinish() {
        Result.ResultCompanion companion = Result.Companion;
        return Unit.INSTANCE;
    }
}
