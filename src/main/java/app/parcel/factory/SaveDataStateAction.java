package app.parcel.factory;

import app.payment.state.SelectListDataState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.payments.process.view.SelectListViewModel;

/**
 * Coroutine block that writes the given data state into saved state, so it survives process death.
 */
public final class SaveDataStateAction extends Oa.i_2 implements Function2 {
    public final SelectListViewModel viewModel;
    public final SelectListDataState dataState;

    public SaveDataStateAction(SelectListViewModel viewModel, SelectListDataState dataState, Ma.a_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.dataState = dataState;
    }

    @Override
    public final Ma.a_2 create(Object value, Ma.a_2 completion) {
        // Each run gets a fresh instance that holds the same view model and data state.
        return new SaveDataStateAction(viewModel, dataState, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveDataStateAction) create((SelectListDataState) value, (Ma.a_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the result before any state is written.
        Ia.q_2.b(result);
        // This key must match the one used to read the state back, or the restored value is lost.
        viewModel.savedState.set("kz.garroro.mobile.payments.process.view.SelectListViewModel#DATA_STATE", dataState);
        return Unit.INSTANCE;
    }
}
