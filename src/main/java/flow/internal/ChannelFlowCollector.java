/*
 * Adapts a FlowCollector onto a ProducerScope, so that collecting a flow into it feeds the scope's
 * channel one value at a time.
 */
package flow.internal;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

import kotlin.Unit;

public final class ChannelFlowCollector implements FlowCollector {
    public final ProducerScope channel;

    public ChannelFlowCollector(ProducerScope cacheDirProvider) {
        this.channel = cacheDirProvider;
    }

    public final Object emit(Object obj, Continuation continuation) {
        // Sends each value to the producer scope's channel.
        Object result = ((SendChannel) ((ProducerScope) this.channel).getChannel()).send(obj, continuation);
        // COROUTINE_SUSPENDED is handed back so the caller suspends until send resumes it; any
        // other result means the value was delivered, reported as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
