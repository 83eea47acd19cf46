/*
 * Coroutine body that registers an ActionDispatcher with ActivityCallbacks. The constructor keeps
 * the callbacks, a slot number, a Feature, an AppBootstrapper and the search flow. create copies
 * all five onto a new instance for a given completion, and invoke builds that copy and runs it at
 * once with Unit. The body never suspends and returns Unit after one registration.
 */
package app.dispatch;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import app.model4.Feature;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.zenvania.ActivityCallbacks;

import app.bootstrap.AppBootstrapper;

import kz.garroro.mobile.modules.main.globalsearch.flow.MainGlobalSearchFlow;

public final class GlobalSearchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityCallbacks source;
    public final int slot;
    public final Feature scope;
    public final AppBootstrapper options;
    public final MainGlobalSearchFlow flow;

    public GlobalSearchCoroutine(ActivityCallbacks source, int slot, Feature scope, AppBootstrapper options, MainGlobalSearchFlow flow, Continuation completion) {
        super(2, completion);
        this.source = source;
        this.slot = slot;
        this.scope = scope;
        this.options = options;
        this.flow = flow;
    }

    @Override
    public final Continuation create(Object coroutineBuilder, Continuation completion) {
        return new GlobalSearchCoroutine(this.source, this.slot, this.scope, this.options, this.flow, completion);
    }

    @Override
    public final Object invoke(Object coroutineBuilder, Object completion) {
        return ((GlobalSearchCoroutine) this.create(((CoroutineScope) coroutineBuilder), ((Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption rethrows here, before any dispatcher is registered.
        ResultKt.throwOnFailure(result);
        // The dispatcher gets 0 as its first argument plus the Feature, AppBootstrapper and flow;
        // the slot is used only as the registration key.
        ActionDispatcher dispatcher = new ActionDispatcher(0, this.scope, this.options, this.flow);
        this.source.register(this.slot, dispatcher);
        return Unit.INSTANCE;
    }
}
