package app.push3;

import app.model9.ModelDescriptor;
import app.model9.Push;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of the mini-app filters (MessageHub/ActionBus.filterBy: `filter { it.miniApp in
 * miniappName }`): passes on downstream only the values whose mini app is one of [miniAppNames].
 * Written from its callers: TwoModeCollector wraps the downstream collector in it, mode 0 or 1;
 * EmitContinuation and SecondEmitContinuation re-enter emit.
 */
public final class FilteringCollector implements FlowCollector {
    public final FlowCollector downstream;
    public final String[] miniAppNames;
    public final int mode;

    public FilteringCollector(FlowCollector downstream, String[] miniAppNames, int mode) {
        this.downstream = downstream;
        this.miniAppNames = miniAppNames;
        this.mode = mode;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Chosen: mode 0 filters the pushes (Push.miniApp), any other mode the push actions
        // (ModelDescriptor.miniApp); TwoModeCollector treats every mode other than 0 as 1.
        String miniApp = mode == 0 ? ((Push) value).getMiniApp() : ((ModelDescriptor) value).getMiniApp();
        if (!ArraysKt.contains(miniAppNames, miniApp)) {
            return Unit.INSTANCE;
        }
        // The downstream emit runs as this emit's tail call, so its suspension marker is passed back.
        return downstream.emit(value, continuation);
    }
}
