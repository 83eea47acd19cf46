/*
 * Flow that collects its dispatcher through a ForwardingCollector wrapped around the downstream
 * collector, with the wrapper's mode picked from kind. collect builds one new wrapper per call and
 * hands it, with the caller's continuation, to dispatcher.collect. A finished collection is turned
 * into Unit, while a suspension is passed straight through.
 */
package app.call;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.chat.messages.ForwardingCollector;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

// Поток: оборачивает коллектор в ForwardingCollector (режим 5..8 в зависимости от kind) и передаёт его dispatcher
public final class CollectorAdapter implements Flow {
    public final Flow dispatcher;
    /**
     * Selects the ForwardingCollector mode: 0, 1 and 2 map to 5, 6 and 7, and every other value,
     * e.g. 3 or -1, maps to 8.
     */
    public final int kind;

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            case 0: {
                ForwardingCollector flowCollector = new ForwardingCollector(collector, 5);
                Object dispatch = dispatcher.collect(flowCollector, continuation);
                // If dispatcher.collect suspended, the marker must reach the caller unchanged so
                // it suspends too; any finished value is discarded and replaced by Unit.
                if (dispatch != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    Object unit = Unit.INSTANCE;
                    return unit;
                }
                return dispatch;
            }
            case 1: {
                ForwardingCollector flowCollector = new ForwardingCollector(collector, 6);
                Object dispatch = dispatcher.collect(flowCollector, continuation);
                if (dispatch != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    Object unit = Unit.INSTANCE;
                    return unit;
                }
                return dispatch;
            }
            case 2: {
                ForwardingCollector flowCollector = new ForwardingCollector(collector, 7);
                Object dispatch = dispatcher.collect(flowCollector, continuation);
                if (dispatch != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    Object unit = Unit.INSTANCE;
                    return unit;
                }
                return dispatch;
            }
            // Catch-all branch, so kind values outside 0..2 never fail; they all share mode 8.
            default: {
                ForwardingCollector flowCollector = new ForwardingCollector(collector, 8);
                Object dispatch = dispatcher.collect(flowCollector, continuation);
                if (dispatch != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    Object unit = Unit.INSTANCE;
                    return unit;
                }
                return dispatch;
            }
        }
    }

    public CollectorAdapter(Flow dispatcher, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }
}
