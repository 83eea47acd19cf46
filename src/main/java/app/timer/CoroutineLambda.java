/*
 * Bundles five three-argument suspend lambdas in one SuspendLambda and selects among them by id.
 * invoke() casts the first two arguments as its id requires, builds a fresh CoroutineLambda with
 * the same id around the continuation passed as the third argument, and runs that instance's
 * invokeSuspend at once. invokeSuspend rethrows a failed result and otherwise returns Unit, so
 * every branch completes without suspending.
 */
package app.timer;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.jvm.functions.Function3;

import geometry.ColorValue;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import androidx.compose.foundation.gestures.PressGestureScope;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CoroutineLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int id;

    /**
     * The first argument is the arity handed to SuspendLambda; invoke() always passes 3, matching
     * Function3.
     */
    public CoroutineLambda(int i, Continuation continuation, int id) {
        super(i, continuation);
        this.id = id;
    }

    @Override // app.functions2.TriFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.id) {
            case 0:
                PressGestureScope layoutScope = (PressGestureScope) obj;
                long position = ColorValue.packedValue(obj2);
                // A new instance is built for each call so that it binds to this call's
                // continuation rather than the receiver's.
                return new CoroutineLambda(3, (Continuation) obj3, 0).invokeSuspend(Unit.INSTANCE);
            case 1:
                FlowCollector collector = (FlowCollector) obj;
                Throwable error = (Throwable) obj2;
                return new CoroutineLambda(3, (Continuation) obj3, 1).invokeSuspend(Unit.INSTANCE);
            case 2:
                CoroutineScope scope = (CoroutineScope) obj;
                long position2 = ColorValue.packedValue(obj2);
                return new CoroutineLambda(3, (Continuation) obj3, 2).invokeSuspend(Unit.INSTANCE);
            // Id 3 expects a Number as its second argument; any other type throws
            // ClassCastException before the lambda runs.
            case 3:
                CoroutineScope scope2 = (CoroutineScope) obj;
                ((Number) obj2).floatValue();
                return new CoroutineLambda(3, (Continuation) obj3, 3).invokeSuspend(Unit.INSTANCE);
            default:
                PressGestureScope layoutScope2 = (PressGestureScope) obj;
                long position3 = ColorValue.packedValue(obj2);
                return new CoroutineLambda(3, (Continuation) obj3, 4).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // suspending.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        // All five ids run the same steps here, so the result depends only on obj.
        switch (this.id) {
            case 0:
                CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
                // If obj is a failed Result, throwOnFailure throws its exception, so the error
                // surfaces to the caller; otherwise the branch returns Unit.
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons suspendState2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons suspendState3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            case 3:
                CoroutineSingletons suspendState4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons suspendState5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
        }
    }
}
