/*
 * One-shot coroutine body that renders owner.contents through QrCodeSpec.renderBitmap and hands
 * the result to callback.setResult; it never suspends. Any Exception goes to onError on the object
 * ParcelHelpers.wrapClassOf derives from the scope and becomes a SYSTEM AsyncError on callback.
 * create makes a fresh copy carrying owner, callback and the scope, and invoke runs that copy at
 * once.
 */
package app.fetch;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.keys2.ParcelHelpers;
import app.deferred2.TargetHolder;

import actions.model.AsyncError;
import actions.model.ErrorType;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

public final class FetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Scope this copy runs in, set by create; invokeSuspend reads it only on failure, and it stays
     * null on an object made by the constructor alone.
     */
    public Object scope;

    public final TargetHolder callback;

    public final QrCodeSpec owner;

    public FetchCoroutine(QrCodeSpec owner, TargetHolder callback, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchCoroutine fetchCoroutine = new FetchCoroutine(this.owner, this.callback, continuation);
        fetchCoroutine.scope = obj;
        return fetchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new copy via create and starts it with Unit, so this object's own
        // scope field is never reused.
        return ((FetchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before any rendering starts.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            // setResult sits inside the try, so an Exception thrown by setResult itself also ends
            // in setError.
            this.callback.setResult(QrCodeSpec.renderBitmap(this.owner, this.owner.contents));
        } catch (Exception e) {
            ParcelHelpers.wrapClassOf(coroutineScope).onError(e);
            // The error carries only its SYSTEM type; every other field is null or an empty map.
            this.callback.setError(new AsyncError(ErrorType.SYSTEM, null, null, null, MapsKt.emptyMap(), null, null, null, MapsKt.emptyMap()));
        }
        return Unit.INSTANCE;
    }

}
