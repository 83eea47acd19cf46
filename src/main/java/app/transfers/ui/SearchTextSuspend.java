/*
 * Runs one search for the SearchParams screen as a coroutine body. It hands the stored query to
 * the view model's searchText, then logs an AnalyticsEvent with the view model's session id
 * through the payment flow's logger. create copies the screen and query into a new instance for
 * each launch, and invoke builds that instance and runs it with Unit. The body has no suspension
 * point, so it completes in one call.
 */
package app.transfers.ui;

import app.analytics.events3.AnalyticsEvent;

import analytics4.BaseAnalyticsLogger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

import kz.garroro.mobile.payments.flow.PaymentMainFlow;

public final class SearchTextSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchParams screen;
    public final String query;

    public SearchTextSuspend(SearchParams userActionScreen, String str, Continuation continuation) {
        super(2, continuation);
        this.screen = userActionScreen;
        this.query = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object instance, Continuation continuation) {
        return new SearchTextSuspend(this.screen, this.query, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object param1, Object param2) {
        return ((SearchTextSuspend)this.create((CoroutineScope)param1, (Continuation)param2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object param1) {
        ResultKt.throwOnFailure(param1);
        KProperty[] kPropertyArr = SearchParams.properties;
        SearchParams searchParams = this.screen;
        searchParams.getViewModel().searchText(this.query.toString());
        PaymentMainFlow paymentMainFlow = searchParams.getFlow();
        // If the screen has no flow, or the flow has no logger, logging is skipped without error.
        // The search has already run by then, and the session id is read after searchText returns.
        if (paymentMainFlow != null) {
            BaseAnalyticsLogger logger = paymentMainFlow.getLogger();
            if (logger != null) {
                logger.log(new AnalyticsEvent(searchParams.getViewModel().getSessionId(), 16));
            }
        }
        return Unit.INSTANCE;
    }
}
