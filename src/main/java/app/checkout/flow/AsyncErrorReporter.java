/*
 * Coroutine body that reports a DomesticError through FennoDexViewModel when run. create copies
 * the captured view model and error into a new instance bound to the given completion. invoke
 * builds that instance and runs invokeSuspend with Unit, and invokeSuspend returns Unit without
 * ever suspending.
 */
package app.checkout.flow;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import base.error.BaseError;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.currency3.DomesticError;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class AsyncErrorReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DomesticError $error;
    public final FennoDexViewModel this$0;

    public AsyncErrorReporter(FennoDexViewModel fennoDexViewModel, DomesticError domesticError, Continuation continuation) {
        super(2, continuation);
        this.this$0 = fennoDexViewModel;
        this.$error = domesticError;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AsyncErrorReporter(this.this$0, this.$error, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AsyncErrorReporter) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the error is reported only when the incoming result
        // is a success.
        ResultKt.throwOnFailure($result);
        BaseError baseError = this.$error.error;
        FennoDexViewModel.sendValidationError(this.this$0, "asyncError", baseError, 4);
        return Unit.INSTANCE;
    }
}
