package app.fragment;

import Ia.q_2;

import Oa.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.flow.action.AttributeChangeListener;

public final class HostClickCoroutine extends i_2 implements Function2 {
    public final RegionFragment host;

    public HostClickCoroutine(RegionFragment host, Ma.a_2 continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Ma.a_2 create(Object value, Ma.a_2 completion) {
        return new HostClickCoroutine(this.host, completion);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion) {
        // Each call builds a fresh coroutine from this.host and runs it at once, so no state
        // carries over between calls.
        return ((HostClickCoroutine) this.create(scope, (Ma.a_2)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        // This runs first so that a failed result is handled before the action is submitted.
        q_2.b(result);
        // There is no suspension point: the action is submitted and the coroutine finishes in one
        // step.
        this.host.getViewModel().submitAction(AttributeChangeListener.INSTANCE);
        return Unit.INSTANCE;
    }
}
