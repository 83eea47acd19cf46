package flow.internal;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import channels.CacheDirProvider;
import channels.CallEventBase;

import kotlin.Unit;

public final class ChannelFlowCollector implements FlowCollector {
    public final CacheDirProvider channel;

    public ChannelFlowCollector(CacheDirProvider cacheDirProvider) {
        this.channel = cacheDirProvider;
    }

    public final Object emit(Object obj, Continuation continuation) {
        // Sends each value to the channel; a provider that is not a CallEventBase throws
        // ClassCastException.
        Object result = ((CallEventBase) this.channel).sendChannel.send(continuation, obj);
        // Suspends when send suspends; otherwise emit completes with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
