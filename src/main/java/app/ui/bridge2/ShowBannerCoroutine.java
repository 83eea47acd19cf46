/*
 * Two-argument suspend lambda that, when run, calls block with the stored owner and finishes with
 * Unit without ever suspending.
 */
package app.ui.bridge2;

import app.alert.ParcelableBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Suspend-лямбда: вызывает block с сохранённым owner
public final class ShowBannerCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 block;

    public final ParcelableBase owner;

    public ShowBannerCoroutine(Function1 block, ParcelableBase owner, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.block = block;
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object result, kotlin.coroutines.Continuation continuation) {
        // A fresh instance per run, carrying the same block and owner but bound to the given
        // continuation; the first argument is ignored.
        ShowBannerCoroutine lambda = new ShowBannerCoroutine(block, owner, continuation);
        return lambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is cast to CoroutineScope, so a first argument that is not a scope throws
        // ClassCastException before block runs.
        return ((ShowBannerCoroutine)this.create((kotlinx.coroutines.CoroutineScope)p1, (kotlin.coroutines.Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons state = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming Result is rethrown here, so block is skipped in that case.
        kotlin.ResultKt.throwOnFailure(result);
        block.invoke(owner);
        Object resultUnit = Unit.INSTANCE;
        return resultUnit;
    }
}
