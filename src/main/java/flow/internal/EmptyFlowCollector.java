/*
 * Supplies a singleton collector whose emit discards each value and returns Unit at once without
 * suspending.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class EmptyFlowCollector implements FlowCollector {
    public static final EmptyFlowCollector INSTANCE = new EmptyFlowCollector();

    public final Object emit(Object obj, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
