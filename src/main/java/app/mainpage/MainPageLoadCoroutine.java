/*
 * Coroutine body that hands a MultiActionLambda to ActivityCallbacks.runAction under the stored
 * mode. The lambda is built from the feature, the widget binding and the main-page flow. It has no
 * suspension points, so it completes in a single invokeSuspend call and returns Unit.
 */
package app.mainpage;

import app.ui.components.MultiActionLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model4.Feature;
import app.zenvania.ActivityCallbacks;
import kotlin.ResultKt;
import app.widgets.binding.WidgetBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.feature_main_native.kkz_impl.flow.MainPageNativeFlow;

public final class MainPageLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ActivityCallbacks source;
    public final MainPageNativeFlow flow;
    public final Feature params;
    public final WidgetBinding listener;
    public final int mode;

    public MainPageLoadCoroutine(ActivityCallbacks activityCallbacks, int mode, Feature feature, WidgetBinding lambda, MainPageNativeFlow mainPageNativeFlow, Continuation continuation) {
        super(2, continuation);
        this.source = activityCallbacks;
        this.mode = mode;
        this.params = feature;
        this.listener = lambda;
        this.flow = mainPageNativeFlow;
    }

    /**
     * Copies every captured field into a fresh instance bound to the given continuation; the scope
     * argument is ignored.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WidgetBinding lambda = this.listener;
        MainPageNativeFlow mainPageNativeFlow = this.flow;
        return new MainPageLoadCoroutine(this.source, this.mode, this.params, lambda, mainPageNativeFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs a new instance, so the instance this is called on is never resumed
        // itself.
        MainPageLoadCoroutine coroutine = (MainPageLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return coroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here before any action is built.
        ResultKt.throwOnFailure(result);
        MultiActionLambda multiActionLambda = new MultiActionLambda(4, this.params, this.listener, this.flow);
        // The stored mode is passed through unchanged, and runAction decides what it means.
        this.source.runAction(this.mode, multiActionLambda);
        return Unit.INSTANCE;
    }
}
