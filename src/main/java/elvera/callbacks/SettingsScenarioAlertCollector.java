/*
 * Coroutine body that registers a result listener under the key SCENARIO_ALERT on the fragment the
 * ElveRaFlow's flow manager reports as last. The listener is a SwitchLambda built from 28, the
 * flow and the captured onAlert callback. invoke makes a fresh instance through create and runs it
 * right away with Unit. The body has no suspension point, so it completes inside that call and
 * returns Unit.
 */
package elvera.callbacks;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import alipay.ui.SwitchLambda;

import androidx.fragment.app.Fragment;

import app.ui.dialog.ViewUtils;

import app.flow.base.BaseFlow;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.ds_settings.flow.ElveRaFlow;

public final class SettingsScenarioAlertCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ElveRaFlow this$0;
    public final Function1 onAlert;

    public SettingsScenarioAlertCollector(ElveRaFlow elveRaFlow, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.this$0 = elveRaFlow;
        this.onAlert = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SettingsScenarioAlertCollector(this.this$0, this.onAlert, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SettingsScenarioAlertCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the flow manager is touched.
        ResultKt.throwOnFailure(obj);
        // ElveRaFlow is used through its BaseFlow type to reach getFlowManager.
        BaseFlow baseFlow = this.this$0;
        Fragment fragment = baseFlow.getFlowManager().last();
        // last() can return null, e.g. when no fragment is held. Then no listener is registered
        // and onAlert is never wired, though the body still returns Unit.
        if (fragment != null) {
            ViewUtils.setResultListener(fragment, "SCENARIO_ALERT", new SwitchLambda(28, baseFlow, this.onAlert));
        }
        return Unit.INSTANCE;
    }
}
