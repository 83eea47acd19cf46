/*
 * Suspend lambda that takes a String and a continuation and completes at once with Unit, without
 * ever suspending.
 */
package app.async4;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object value;

    public LoadLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object p1, Continuation continuation) {
        LoadLambda suspendLambda = new LoadLambda(2, continuation);
        suspendLambda.value = p1;
        return suspendLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Casts p1 to String, so a non-String argument throws ClassCastException before any
        // suspend work starts.
        return ((LoadLambda) create((String) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here; otherwise the stored string is read and the lambda
        // finishes with Unit.
        ResultKt.throwOnFailure(result);
        String str = (String) this.value;
        return Unit.INSTANCE;
    }
}
