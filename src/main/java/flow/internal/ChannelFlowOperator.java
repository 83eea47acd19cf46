package flow.internal;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import channels.Address;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Collects the upstream flow directly into the collector, with no other transformation.
 */
public final class ChannelFlowOperator extends CardValidateResponseSerializers {
    // the bits of defaults mark which of the preceding arguments take their default value
    public ChannelFlowOperator(Flow flow2, CoroutineDispatcher coroutineDispatcher, int capacity, Address address, int defaults) {
        // With defaults 6, the context becomes empty, capacity becomes -3 and the address is kept.
        super(flow2, (defaults & 2) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineDispatcher, (defaults & 4) != 0 ? -3 : capacity, (defaults & 8) != 0 ? Address.SUSPEND : address);
    }

    public final ActionType create(CoroutineContext coroutineContext, int capacity, Address address) {
        // Keeps the same upstream; only the context, capacity and address change.
        return new ChannelFlowOperator(this.upstream, coroutineContext, capacity, address);
    }

    public final Object belnoLin(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(flowCollector, continuation);
        // The suspension marker is passed back so the caller suspends; any completed result
        // becomes Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Flow getFlow() {
        return this.upstream;
    }

    public ChannelFlowOperator(Flow flow2, CoroutineContext coroutineContext, int capacity, Address address) {
        super(flow2, coroutineContext, capacity, address);
    }
}
