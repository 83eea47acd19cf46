/*
 * Coroutine body that reads a PagerState's current page once and passes it as an Integer to a
 * captured Function1. invoke makes a fresh copy through create with the given continuation, then
 * runs invokeSuspend on it with Unit. The body has no suspension point, so it finishes inside that
 * call and returns Unit.
 */
package app.ui.components;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenRefreshCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.compose.foundation.pager.PagerState $this_runComposeUiTest;
    public final Function1 $transitionFactory;

    public ScreenRefreshCollector(Function1 function1, androidx.compose.foundation.pager.PagerState state, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 shape of a coroutine scope plus a continuation.
        super(2, continuation);
        this.$transitionFactory = function1;
        this.$this_runComposeUiTest = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // create carries over the same callback and pager, so every run reports to the same
        // receiver.
        return new ScreenRefreshCollector(this.$transitionFactory, this.$this_runComposeUiTest, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ScreenRefreshCollector) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failed Result, so an error passed in stops the body
        // before the pager is read.
        ResultKt.throwOnFailure(obj);
        // The pager's current page is read once, so later changes are not pushed.
        int currentValue = this.$this_runComposeUiTest.getCurrentPage();
        Integer boxedValue = new Integer(currentValue);
        // The callback receives a boxed Integer: if the pager is on page 3, it is invoked with 3.
        this.$transitionFactory.invoke(boxedValue);
        return Unit.INSTANCE;
    }
}
