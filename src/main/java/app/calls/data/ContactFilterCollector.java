/*
 * A two-argument suspend lambda that serves as a predicate over signaling events. invoke casts its
 * first argument to SignalingEvent, binds it to a fresh instance through create, and runs
 * invokeSuspend, which reports whether that event is a DisconnectedEvent. The body never suspends,
 * so the boolean comes back directly.
 */
package app.calls.data;

import app.payment.command.DisconnectedEvent;
import app.payment.command.SignalingEvent;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContactFilterCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Event captured by create and read by invokeSuspend, so create must run before invokeSuspend.
     */
    public Object value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a new instance bound to obj, so separate invocations never share value.
        ContactFilterCollector contactFilterCollector = new ContactFilterCollector(2,
                                                                                  continuation);
        contactFilterCollector.value = obj;
        return contactFilterCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException when the argument is not a SignalingEvent.
        return ((ContactFilterCollector) create((SignalingEvent) obj,
                                                (Continuation) obj2)).invokeSuspend(
                Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure.
        ResultKt.throwOnFailure(obj);
        return (SignalingEvent) this.value instanceof DisconnectedEvent;
    }

    public ContactFilterCollector(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
