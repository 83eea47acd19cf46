/*
 * Suspendable two-argument lambda that maps a ProgressState to a Boolean: true for every state
 * except IDLE. invoke calls create, which builds a fresh instance holding the argument in value,
 * and then runs invokeSuspend on it. invokeSuspend never suspends and returns its answer directly.
 */
package app.flow.state;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import feature.bluetooth.ProgressState;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IdleStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Arity 2 matches Function2, and a new instance per call keeps each call's value separate.
        IdleStateCheck idleStateCheck = new IdleStateCheck(2, continuation);
        idleStateCheck.value = obj;
        return idleStateCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is cast to ProgressState here, so a value of any other type fails with a
        // ClassCastException before the check runs.
        return ((IdleStateCheck) create((ProgressState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke always resumes with Unit, so on that path this rethrow never fires.
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(((ProgressState) this.value) != ProgressState.IDLE);
    }

    public IdleStateCheck(int i, Continuation continuation) {
        super(i, continuation);
    }
}
