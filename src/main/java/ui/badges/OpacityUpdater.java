package ui.badges;

import app.runtime.AppGraph;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ranges.RangesKt;

/**
 * Runs as a coroutine body that clamps a float into the 0 to 1 range and writes it through
 * AppGraph.setValue, finishing without suspending. invoke uses create to build a fresh instance
 * bound to the given continuation, then runs invokeSuspend on it at once with Unit.
 */
public final class OpacityUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppGraph container;
    public final float merged;

    public OpacityUpdater(AppGraph imageView, float quality, Continuation continuation) {
        // Declares arity 2 to match the two-argument invoke.
        super(2, continuation);
        this.container = imageView;
        this.merged = quality;
    }

    @Override // app.coroutines2.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpacityUpdater(this.container, this.merged, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((OpacityUpdater) this.create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // app.coroutines2.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any value is written.
        ResultKt.throwOnFailure(obj);
        // For example, 1.4 becomes 1.0 and -0.2 becomes 0.0, while in-range values pass unchanged.
        float opacity = RangesKt.coerceIn(this.merged, 0.0f, 1.0f);
        this.container.setValue(opacity);
        return Unit.INSTANCE;
    }
}
