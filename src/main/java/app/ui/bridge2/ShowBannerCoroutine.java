package app.ui.bridge2;

import app.alert.ParcelableBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Suspend-лямбда: вызывает block с сохранённым owner
public final class ShowBannerCoroutine extends Oa.i_2 implements Function2 {
    public final Function1 block;

    public final ParcelableBase owner;

    public ShowBannerCoroutine(Function1 block, ParcelableBase owner, Ma.a_2 continuation) {
        // Arity 2 matches invoke(scope, continuation).
        super(2, continuation);
        this.block = block;
        this.owner = owner;
    }

    @Override
    public final Ma.a_2 create(Object result, Ma.a_2 continuation) {
        // Each call builds a new instance so concurrent runs do not share continuation state.
        ShowBannerCoroutine lambda = new ShowBannerCoroutine(block, owner, continuation);
        return lambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowBannerCoroutine)this.create((gb.x)p1, (Ma.a_2)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Na.a_2 state = Na.a_2.COROUTINE_SUSPENDED;
        // Throws the failure if resumed with one, before block runs.
        Ia.q_2.b(result);
        // block runs synchronously with no suspension point, so the result is always Unit.
        block.invoke(owner);
        Object resultUnit = Unit.INSTANCE;
        return resultUnit;
    }
}
