/*
 * Coroutine body that reacts to each BaseInteractor it is given, acting only on IdleState. For an
 * idle event it takes the SessionStateBinding held in MiniAppRegistrar.instance.busy, builds an
 * ApplyStateChange from that binding and its extra, and launches it in the binding's scope. Other
 * events are ignored. invoke creates a copy holding the event and runs invokeSuspend straight
 * away, which returns Unit right after the launch call.
 */
package app.calls.ui;

import app.core.BaseInteractor;
import app.core.SessionStateBinding;
import app.core.ApplyStateChange;
import app.core.StateHolder;
import app.call2.IdleState;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EventCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object event;

    public EventCollector(int i, Continuation continuation) {
        super(i, continuation);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        EventCollector collector = new EventCollector(2, continuation);
        collector.event = obj;
        return collector;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((EventCollector) create((BaseInteractor) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object suspendLambda) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(suspendLambda);

        BaseInteractor baseInteractor = (BaseInteractor) this.event;

        if (baseInteractor instanceof IdleState) {
            MiniAppRegistrar miniAppRegistrar = MiniAppRegistrar.instance;
            // These casts throw ClassCastException if busy is not a SessionStateBinding, its extra
            // is not a StateHolder or its scope is not a CoroutineScope.
            SessionStateBinding sessionBinding = (SessionStateBinding) miniAppRegistrar.busy;
            Object extra = sessionBinding.extra;
            ApplyStateChange applyStateChange = new ApplyStateChange(sessionBinding, (StateHolder) extra, null);
            CoroutineScope appScope = (CoroutineScope) sessionBinding.scope;
            CoroutineLauncher.launch(appScope, null, null, applyStateChange, 3);
        }

        return Unit.INSTANCE;
    }
}
