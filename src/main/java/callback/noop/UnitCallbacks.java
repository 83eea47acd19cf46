/*
 * Implements BackgroundTask with start and stop methods that do no work and return Unit.INSTANCE
 * at once. Calling either any number of times, in any order, has no effect.
 */
package callback.noop;

import ds.BackgroundTask;
import kotlin.Result;
import kotlin.Unit;

public final class UnitCallbacks implements BackgroundTask {

    @Override
    public final Object start() {
        Unit unit = Unit.INSTANCE;
        Result.Companion companion = Result.Companion;
        return unit;
    }

    @Override
    public final Object stop() {
        Unit unit = Unit.INSTANCE;
        Result.Companion companion = Result.Companion;
        return unit;
    }
}
