package app.parcel.factory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.form2.SelectListData;
import kotlin.result.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.payments.process.view.SelectRegionViewModel;

/**
 * Coroutine body that writes the captured selection state into the view model's saved state under
 * a fixed key.
 */
public final class SelectRegionStateSaver extends SuspendLambda implements Function2<SelectListData, Continuation<? super Unit>, Object> {
    public final SelectRegionViewModel this$0;
    public final SelectListData $state;

    public SelectRegionStateSaver(SelectRegionViewModel $receiver, SelectListData $state, Continuation $completion) {
        super(2, $completion);
        this.this$0 = $receiver;
        this.$state = $state;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new SelectRegionStateSaver(this.this$0, this.$state, $completion);
    }

    /**
     * The argument only seeds create, and the body ignores it, so a fresh instance always runs
     * with the captured state.
     */
    public final Object invoke(SelectListData stateWithHandle, Continuation<? super Unit> $completion) {
        return ((SelectRegionStateSaver) create(stateWithHandle, $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure, before any state is written.
        ResultKt.throwOnFailure($result);
        // stores the captured state, not the value passed to invoke
        this.this$0.savedState.set("kz.garroro.mobile.payments.process.view.SelectRegionViewModel#DATA_STATE", this.$state);
        return Unit.INSTANCE;
    }
}
