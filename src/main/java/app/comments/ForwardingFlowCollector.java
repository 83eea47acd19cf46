/*
 * A Flow that collects its upstream through a wrapping collector from app.chat.messages. It builds
 * that wrapper with 9 when kind is 0 and with 10 for every other kind.
 */
package app.comments;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class ForwardingFlowCollector implements Flow {
    public final int kind;
    public final Flow upstream;

    public ForwardingFlowCollector(Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            case 0: {
                Object r = upstream.collect(new app.chat.messages.FlowCollector(collector, 9), continuation);
                // The COROUTINE_SUSPENDED marker is returned as is so the caller suspends too. Any
                // finished result is replaced by Unit, so the upstream's return value is dropped.
                return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : Unit.INSTANCE;
            }
            default: {
                Object r = upstream.collect(new app.chat.messages.FlowCollector(collector, 10), continuation);
                return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : Unit.INSTANCE;
            }
        }
    }
}
