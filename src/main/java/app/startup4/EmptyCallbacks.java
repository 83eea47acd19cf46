package app.startup4;

import kotlin.Unit;
import kotlin.result.Result;
import tasks.BackgroundTask;

public final class EmptyCallbacks implements BackgroundTask {
    @Override
    public final Object onStart() {
        Result.Companion companion = Result.Companion;
        return Unit.INSTANCE;
    }

    @Override
    public final Object onStop() {
        Result.Companion companion = Result.Companion;
        return Unit.INSTANCE;
    }
}
