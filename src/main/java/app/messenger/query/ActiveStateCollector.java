/*
 * Coroutine body that sets an AlertKind state from a Boolean enabled state. create copies both
 * MutableState references into a fresh instance, and invoke builds one and runs it with Unit.
 * invokeSuspend then does its work synchronously and never suspends.
 */
package app.messenger.query;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import textfield.AlertKind;

public final class ActiveStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState stateFlow;
    public final MutableState enabledFlow;

    public ActiveStateCollector(MutableState mutableStateHolder, MutableState mutableStateHolder2, Continuation continuation) {
        super(2, continuation);
        this.stateFlow = mutableStateHolder;
        this.enabledFlow = mutableStateHolder2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActiveStateCollector(this.stateFlow, this.enabledFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        return ((ActiveStateCollector) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here before any state is read.
        ResultKt.throwOnFailure(obj);
        MutableState mutableStateHolder = this.stateFlow;
        int iOrdinal = ((AlertKind) mutableStateHolder.getValue()).ordinal();
        // Ordinals 2, 3 and 4 are left untouched, so those kinds survive a change in the enabled
        // flag; any other ordinal is overwritten.
        if (iOrdinal == 2 || iOrdinal == 3 || iOrdinal == 4) {
            return Unit.INSTANCE;
        }
        // Example: a state at ordinal 0 becomes ACTIVE when enabled holds true and DEFAULT when it
        // holds false.
        mutableStateHolder.setValue(((Boolean) this.enabledFlow.getValue()).booleanValue() ? AlertKind.ACTIVE : AlertKind.DEFAULT);
        return Unit.INSTANCE;
    }
}
