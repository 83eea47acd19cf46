/*
 * Channel-backed flow operator over one upstream Flow whose buffering context, capacity and
 * overflow policy can be replaced. create builds a copy over the same upstream with new settings,
 * and flowCollect feeds that upstream straight into the downstream collector.
 */
package flow.internal;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ChannelFlowOperator extends kotlinx.coroutines.flow.internal.ChannelFlowOperator {
    // the bits of defaults mark which of the preceding arguments take their default value
    public ChannelFlowOperator(Flow flow2, CoroutineDispatcher coroutineDispatcher, int capacity, BufferOverflow address, int defaults) {
        super(flow2, (defaults & 2) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineDispatcher, (defaults & 4) != 0 ? -3 : capacity, (defaults & 8) != 0 ? BufferOverflow.SUSPEND : address);
    }

    /**
     * Called by the ChannelFlow base class to build a copy with changed buffering, and always over
     * this same upstream flow.
     */
    public final ChannelFlow create(CoroutineContext coroutineContext, int capacity, BufferOverflow address) {
        return new ChannelFlowOperator(this.flow, coroutineContext, capacity, address);
    }

    /**
     * Collection goes directly to the upstream without an extra channel; a suspended result is
     * passed up, anything else is reported as Unit.
     */
    public final Object flowCollect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.flow.collect(flowCollector, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Flow getFlow() {
        return this.flow;
    }

    public ChannelFlowOperator(Flow flow2, CoroutineContext coroutineContext, int capacity, BufferOverflow address) {
        super(flow2, coroutineContext, capacity, address);
    }
}
