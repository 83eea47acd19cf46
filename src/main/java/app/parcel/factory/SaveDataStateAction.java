/*
 * Suspend lambda that stores a SelectListData into the view model's saved state under a fixed key.
 * create builds a fresh instance bound to the same view model and data, with the new completion.
 * invoke creates such an instance and runs it at once, and invokeSuspend does the write.
 */
package app.parcel.factory;

import app.form2.SelectListData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.payments.process.view.SelectListViewModel;

public final class SaveDataStateAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final SelectListViewModel viewModel;
    public final SelectListData dataState;

    public SaveDataStateAction(SelectListViewModel viewModel, SelectListData dataState, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.dataState = dataState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SaveDataStateAction(viewModel, dataState, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The value argument is cast to SelectListData but not kept, so the data written is always
        // the one given to the constructor.
        return ((SaveDataStateAction) create((SelectListData) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any write; otherwise the body finishes without
        // suspending and returns Unit.
        kotlin.ResultKt.throwOnFailure(result);
        viewModel.savedState.set("kz.garroro.mobile.payments.process.view.SelectListViewModel#DATA_STATE", dataState);
        return Unit.INSTANCE;
    }
}
