package callback.noop;

import app.tasks.BackgroundTask;
import kotlin.Result;
import kotlin.Unit;

/**
 * Both run and cancel do nothing and return Unit.
 */
public final class UnitCallbacks implements BackgroundTask {

    @Override
    public final Object run() {
        Unit unit = Unit.INSTANCE;
        Result.Companion companion = Result.Companion;
        return unit;
    }

    @Override
    public final Object cancel() {
        Unit unit = Unit.INSTANCE;
        Result.Companion companion = Result.Companion;
        return unit;
    }
}
