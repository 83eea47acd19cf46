/*
 * Kotlin suspend lambda that takes each history-search state and pushes it to the swipe recycler,
 * using the fragment to build error and data views. invoke builds a fresh instance through create,
 * which stores the state, then runs invokeSuspend. invokeSuspend finishes without suspending and
 * returns Unit, unless it throws.
 */
package kz.garroro.mobile.payments.main.history.presentation.search;

import app.payment.model.EmptyState;
import app.payment.model.ThrowableResult;
import app.payment.model.TypeResult;
import app.payment.model.ValueState;
import app.payment.model.State;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler;

// Renders each emitted search state into the recycler.
public final class HistorySearchStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create on each new instance before invokeSuspend reads it; the constructor leaves it
     * null.
     */
    public Object state;
    public final HistorySearchFragment fragment;
    public final PaymentsSwipeRecycler recycler;

    public HistorySearchStateCollector(final PaymentsSwipeRecycler recycler, final HistorySearchFragment fragment, final Continuation continuation) {
        super(2, continuation);
        this.recycler = recycler;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object state, final Continuation continuation) {
        // Each call gets its own instance that shares the same recycler and fragment, so no state
        // carries between invocations.
        final HistorySearchStateCollector collector = new HistorySearchStateCollector(recycler, fragment, continuation);
        collector.state = state;
        return collector;
    }

    @Override
    public final Object invoke(final Object state, final Object continuation) {
        return ((HistorySearchStateCollector) create(state, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure, before any state is read.
        ResultKt.throwOnFailure(result);
        final State state = (State) this.state;
        // Checked in order; a State that is none of the four known kinds throws
        // NoWhenBranchMatchedException. For example, a ThrowableResult becomes an error view built
        // by the fragment and passed to setError.
        if (state instanceof EmptyState) {
            recycler.showEmpty();
        } else if (state instanceof TypeResult) {
            recycler.setLoading(((TypeResult) state).getType());
        } else if (state instanceof ThrowableResult) {
            recycler.setError(fragment.createErrorView(((ThrowableResult) state).getThrowable()));
        } else {
            if (!(state instanceof ValueState)) {
                throw new NoWhenBranchMatchedException();
            }
            recycler.setData(fragment.createDataView((List) ((ValueState) state).value));
        }
        return Unit.INSTANCE;
    }
}
