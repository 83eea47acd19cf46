/*
 * Coroutine body that keeps two stepper button states in line with the pager. The start state
 * becomes DISABLED on the page equal to the item's minimum, the end state on the page equal to its
 * maximum, and each is ACTIVE otherwise. It then announces the current page index for
 * accessibility. The body runs straight through without suspending.
 */
package app.ui.actions3;

import androidx.compose.runtime.MutableState;

import androidx.compose.foundation.pager.PagerState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import brasafen.BrasaFenUiModel;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActiveStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState startState;
    public final PagerState pagerState;
    public final BrasaFenUiModel page;
    public final MutableState endState;
    public final View view;

    public ActiveStateUpdater(MutableState mutableState, PagerState pagerState, BrasaFenUiModel keyframePage, MutableState mutableState2, View view, Continuation continuation) {
        super(2, continuation);
        this.startState = mutableState;
        this.pagerState = pagerState;
        this.page = keyframePage;
        this.endState = mutableState2;
        this.view = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActiveStateUpdater(this.startState, this.pagerState, this.page, this.endState, this.view, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActiveStateUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        StepperState actionState;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This is an equality test, not a range test, so a page below the minimum still counts as
        // ACTIVE.
        boolean z = this.pagerState.getCurrentPage() == this.page.getMinValue();
        MutableState mutableState = this.startState;
        if (z) {
            actionState = StepperState.DISABLED;
        } else {
            actionState = StepperState.ACTIVE;
        }
        // The state is written only when it changes. For example, with min 0, max 4 and page 0,
        // start becomes DISABLED and end ACTIVE.
        if (mutableState.getValue() != actionState) {
            mutableState.setValue(actionState);
        }
        // When min equals max and the pager is on that page, both states become DISABLED.
        StepperState actionState2 = this.pagerState.getCurrentPage() == this.page.getMaxValue() ? StepperState.DISABLED : StepperState.ACTIVE;
        MutableState mutableState2 = this.endState;
        if (mutableState2.getValue() != actionState2) {
            mutableState2.setValue(actionState2);
        }
        // The announced text is the raw page index, for example 0 for the first page.
        this.view.announceForAccessibility(String.valueOf(this.pagerState.getCurrentPage()));
        return Unit.INSTANCE;
    }
}
