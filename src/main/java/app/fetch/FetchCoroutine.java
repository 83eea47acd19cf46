package app.fetch;

import app.keys2.ParcelHelpers;
import app.deferred2.TargetHolder;

import actions.model.AsyncError;
import actions.model.ErrorType;

import gb.x;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that renders the QR bitmap and sends either the result or an error to the callback.
 */
public final class FetchCoroutine extends Oa.i_2 implements Function2 {

    public Object scope;

    public final TargetHolder callback;

    public final QrCodeSpec owner;

    public FetchCoroutine(QrCodeSpec owner, TargetHolder callback, Ma.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Ma.a_2 create(Object obj, Ma.a_2 continuation) {
        FetchCoroutine fetchCoroutine = new FetchCoroutine(this.owner, this.callback, continuation);
        // Keeps the scope so invokeSuspend can record failures against it.
        fetchCoroutine.scope = obj;
        return fetchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchCoroutine) create((x) obj, (Ma.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Na.a_2 coroutineSingletons = Na.a_2.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure.
        Ia.q_2.b(obj);
        x coroutineScope = (x) this.scope;
        try {
            // Rendering runs without suspending, so this body runs once.
            this.callback.setResult(QrCodeSpec.renderBitmap(this.owner, this.owner.contents));
        } catch (Exception e) {
            // The exception is recorded and then turned into a SYSTEM error, never rethrown.
            ParcelHelpers.wrapClassOf(coroutineScope).recordException(e);
            // 510 is passed as the last constructor argument and the other fields are left null.
            this.callback.setError(new AsyncError(ErrorType.SYSTEM, null, null, null, null, null, 510));
        }
        return Unit.INSTANCE;
    }

}
