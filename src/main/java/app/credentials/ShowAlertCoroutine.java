package app.credentials;

import Ia.q_2;

import androidx.fragment.app.Fragment;
import app.flow.base.BaseFlow;
import app.ui.dialog.ViewUtils;

import gb.x;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow;
import transfers.ui2.LambdaDispatcher;

/**
 * Coroutine that listens for the alert result on the last fragment of the flow.
 */
public final class ShowAlertCoroutine extends Oa.i_2 implements Function2 {
    public final ChangeCredentialsFlow flow;
    public final Function1 function;

    public ShowAlertCoroutine(ChangeCredentialsFlow flow, Function1 function, Ma.a_2 completion) {
        super(2, completion);
        this.flow = flow;
        this.function = function;
    }

    @Override
    public final Ma.a_2 create(Object value, Ma.a_2 completion) {
        return new ShowAlertCoroutine(flow, function, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowAlertCoroutine) create((x) p1, (Ma.a_2) p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        q_2.b(value);
        BaseFlow flow = this.flow;
        // The listener goes on the top fragment only; with no fragment on the stack nothing is
        // registered.
        Fragment last = flow.getFlowManager().last();
        if (last != null) {
            // Results sent under the key "SCENARIO_ALERT" are handed on together with the flow and
            // the function.
            ViewUtils.setResultListener(last, "SCENARIO_ALERT", new LambdaDispatcher(28, flow, function));
        }
        return Unit.a;
    }
}
