/*
 * FlowCollector whose emit never completes normally: a null value throws
 * NoWhenBranchMatchedException, and any other value throws ClassCastException.
 */
package app.flow.collect;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.NoWhenBranchMatchedException;

public final class NoOpCollector implements FlowCollector {

    public NoOpCollector() {
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        if (value == null) throw new NoWhenBranchMatchedException();
        throw new ClassCastException();
    }
}
