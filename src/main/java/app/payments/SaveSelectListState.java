/*
 * Coroutine body that stores the captured SelectListData in the view model's savedState under a
 * fixed key and completes without suspending.
 */
package app.payments;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.form2.SelectListData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.payments.process_redesign.view.backdrops.payments_select_list.presentation.view_models.PaymentSelectListViewModel;

public final class SaveSelectListState extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaymentSelectListViewModel viewModel;
    public final SelectListData data;

    public SaveSelectListState(PaymentSelectListViewModel viewModel, SelectListData data, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.data = data;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Copies the captured view model and data into a fresh instance; obj is ignored, so the
        // saved data is always the constructor's.
        return new SaveSelectListState(this.viewModel, this.data, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a SelectListData or the cast throws, even though create does
        // not use it.
        return ((SaveSelectListState) create((SelectListData) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before anything is saved.
        ResultKt.throwOnFailure(obj);
        this.viewModel.savedState.set("kz.garroro.mobile.SelectListViewModel#DATA_STATE", this.data);
        return Unit.INSTANCE;
    }
}
