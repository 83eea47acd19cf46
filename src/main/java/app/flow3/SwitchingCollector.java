/*
 * A Flow that collects one ReadOnlySharedFlow's inner flow through a MappingCollector. The mode is
 * chosen by the index fixed at construction. Every collector handed to collect is wrapped fresh,
 * and the upstream collection runs with the caller's continuation, so a suspension carries
 * straight back to the caller.
 */
package app.flow3;

import collectors.MappingCollector;
import app.input.ReadOnlySharedFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchingCollector implements Flow {
    public final int index;
    public final ReadOnlySharedFlow upstream;

    public SwitchingCollector(ReadOnlySharedFlow upstream, int index) {
        this.index = index;
        this.upstream = upstream;
    }

    // Each index wraps the collector with its own mapping before collecting the upstream flow.
    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        // Index 0 through 5 maps to the codes 15 through 20, so index 2 gives
        // MappingCollector(collector, 17). Index 6, and any other value including negatives, falls
        // to default and gets 21.
        switch (this.index) {
            case 0: {
                MappingCollector mapped = new MappingCollector(collector, 15);
                Object outcome = this.upstream.flow.collect(mapped, completion);
                // When the upstream collection suspends, the COROUTINE_SUSPENDED marker is passed
                // back so that the caller suspends too. Any other outcome means collection
                // finished and becomes Unit.
                return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
            }
            case 1: {
                MappingCollector mapped = new MappingCollector(collector, 16);
                Object outcome = this.upstream.flow.collect(mapped, completion);
                return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
            }
            case 2: {
                MappingCollector mapped = new MappingCollector(collector, 17);
                Object outcome = this.upstream.flow.collect(mapped, completion);
                return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
            }
            case 3: {
                MappingCollector mapped = new MappingCollector(collector, 18);
                Object outcome = this.upstream.flow.collect(mapped, completion);
                return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
            }
            case 4: {
                MappingCollector mapped = new MappingCollector(collector, 19);
                Object outcome = this.upstream.flow.collect(mapped, completion);
                return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
            }
            case 5: {
                MappingCollector mapped = new MappingCollector(collector, 20);
                Object outcome = this.upstream.flow.collect(mapped, completion);
                return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
            }
            default: {
                // Because default catches every index outside 0 to 5, a bad index never fails here
                // and quietly uses code 21.
                MappingCollector mapped = new MappingCollector(collector, 21);
                Object outcome = this.upstream.flow.collect(mapped, completion);
                return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
            }
        }
    }
}
