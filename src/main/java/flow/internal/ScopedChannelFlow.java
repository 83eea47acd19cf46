/*
 * Channel flow over an upstream that keeps a three-argument suspend function alongside it. create
 * rebuilds it with the same function and upstream but a new context, capacity and Address, and
 * collection runs an AccountType block, built from this flow and the downstream collector, through
 * CoroutineLauncher.runScoped.
 */
package flow.internal;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions2.TriFunction;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import channels.Address;
import concurrency.CoroutineLauncher;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ScopedChannelFlow extends CardValidateResponseSerializers {
    public final SuspendLambda flow;

    public ScopedChannelFlow(TriFunction triFunction, Flow flow2, CoroutineContext coroutineContext, int capacity, Address address) {
        super(flow2, coroutineContext, capacity, address);
        // The TriFunction is stored cast to SuspendLambda, so an argument of any other type fails
        // here with ClassCastException.
        this.flow = (SuspendLambda) triFunction;
    }

    public final ActionType create(CoroutineContext coroutineContext, int capacity, Address address) {
        return new ScopedChannelFlow((TriFunction) this.flow, this.upstream, coroutineContext, capacity, address);
    }

    public final Object belnoLin(FlowCollector flowCollector, Continuation continuation) {
        Object result = CoroutineLauncher.runScoped(new AccountType(this, flowCollector, (Continuation) null), continuation);
        // A suspended result from the scoped run is passed up; any other result is reported as
        // Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
