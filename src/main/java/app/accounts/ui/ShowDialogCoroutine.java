/*
 * Coroutine body that reports a connection failure for its OPayCheckoutViewModel owner. create
 * binds a fresh copy to the same owner and a new completion, and invoke builds that copy and runs
 * it at once with Unit. The body never suspends: it builds a BaseError carrying the
 * connection-error text, shows a local alert for the same string resource, then sends that error
 * to analytics and returns Unit.
 */
package app.accounts.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import base.error.BaseError;

import ui.action.ShowLocalAlert;

public final class ShowDialogCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final OPayCheckoutViewModel owner;

    public ShowDialogCoroutine(OPayCheckoutViewModel auVangSelectCurrencyViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = auVangSelectCurrencyViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object coroutineBuilder, kotlin.coroutines.Continuation completion) {
        return new ShowDialogCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object coroutineBuilder, Object completion) {
        return ((ShowDialogCoroutine) this.create(((kotlinx.coroutines.CoroutineScope) coroutineBuilder), (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure, so then no alert is shown and nothing is
        // reported.
        kotlin.ResultKt.throwOnFailure(result);
        BaseError error = new BaseError(null, null, this.owner.resourceManager.getString(R.string.base_connection_error), null, null, null, null, null, 507);
        int messageId = R.string.base_connection_error;
        this.owner.sendEffect(new ShowLocalAlert(messageId));
        OPayCheckoutViewModel auVangSelectCurrencyViewModel = this.owner;
        auVangSelectCurrencyViewModel.sendErrorAnalytics(error);
        return Unit.INSTANCE;
    }
}
