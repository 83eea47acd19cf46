/*
 * A Flow that wraps another flow. collect hands the delegate a FilteringCollector built around the
 * downstream collector and stepNames, with a mode number as its third argument. Mode 0 passes 0,
 * and every other mode takes the default branch, which passes 1.
 */
package app.push3;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TwoModeCollector implements Flow {

    public final int mode;
    public final Flow delegate;
    public final String[] stepNames;

    public TwoModeCollector(Flow delegate, String[] stepNames, int mode) {
        this.mode = mode;
        this.delegate = delegate;
        this.stepNames = stepNames;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (mode) {
            case 0: {
                FilteringCollector filter = new FilteringCollector(collector, stepNames, 0);
                Object result = delegate.collect(filter, continuation);
                // A completed collection yields Unit.INSTANCE. COROUTINE_SUSPENDED is returned so
                // the caller suspends and is resumed later through its continuation.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default: {
                FilteringCollector filter = new FilteringCollector(collector, stepNames, 1);
                Object result = delegate.collect(filter, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
