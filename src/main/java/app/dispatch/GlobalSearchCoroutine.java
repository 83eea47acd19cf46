package app.dispatch;

import Ia.q_2;

import app.model4.Feature;

import Oa.i_2;

import gb.x;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.zenvania.ActivityCallbacks;

import app.bootstrap.AppBootstrapper;

import kz.garroro.mobile.modules.main.globalsearch.flow.MainGlobalSearchFlow;

/**
 * Coroutine body that builds an ActionDispatcher for scope, options and flow, and registers it
 * with source under slot.
 */
public final class GlobalSearchCoroutine extends i_2 implements Function2 {
    public final ActivityCallbacks source;
    public final int slot;
    public final Feature scope;
    public final AppBootstrapper options;
    public final MainGlobalSearchFlow flow;

    public GlobalSearchCoroutine(ActivityCallbacks source, int slot, Feature scope, AppBootstrapper options, MainGlobalSearchFlow flow, Ma.a_2 completion) {
        super(2, completion);
        this.source = source;
        this.slot = slot;
        this.scope = scope;
        this.options = options;
        this.flow = flow;
    }

    @Override
    public final Ma.a_2 create(Object coroutineBuilder, Ma.a_2 completion) {
        // Copies every captured value into a fresh instance tied to the given completion, so each
        // start runs independently.
        return new GlobalSearchCoroutine(this.source, this.slot, this.scope, this.options, this.flow, completion);
    }

    @Override
    public final Object invoke(Object coroutineBuilder, Object completion) {
        return ((GlobalSearchCoroutine) this.create(((x) coroutineBuilder), ((Ma.a_2) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        q_2.b(result);
        ActionDispatcher dispatcher = new ActionDispatcher(0, this.scope, this.options, this.flow);
        // Each run registers a newly created dispatcher, so the slot receives a new instance every
        // time this body executes.
        this.source.register(this.slot, dispatcher);
        // Returns Unit on the first pass and never suspends.
        return Unit.INSTANCE;
    }
}
