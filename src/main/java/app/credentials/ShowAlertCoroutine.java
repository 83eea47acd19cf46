/*
 * Runs as a coroutine body that registers a result listener under the SCENARIO_ALERT key on the
 * most recent fragment of a change-credentials flow. The listener is a FileShareResultCoroutine
 * built from the value 28, the flow and the Function1 given at construction. create rebuilds the
 * instance with both captured values, and invoke runs it once with Unit.
 */
package app.credentials;


import androidx.fragment.app.Fragment;
import app.flow.base.BaseFlow;
import app.ui.dialog.ViewUtils;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow;
import transfers.ui2.FileShareResultCoroutine;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class ShowAlertCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChangeCredentialsFlow flow;
    public final Function1 function;

    public ShowAlertCoroutine(ChangeCredentialsFlow flow, Function1 function, Continuation completion) {
        super(2, completion);
        this.flow = flow;
        this.function = function;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowAlertCoroutine(flow, function, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowAlertCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered on resume is rethrown before the flow manager is read.
        ResultKt.throwOnFailure(value);
        BaseFlow flow = this.flow;
        Fragment last = flow.getFlowManager().last();
        // When last() returns null, no listener is registered, and the coroutine still completes
        // with Unit.
        if (last != null) {
            ViewUtils.setResultListener(last, "SCENARIO_ALERT", new FileShareResultCoroutine(28, flow, function));
        }
        return Unit.INSTANCE;
    }
}
