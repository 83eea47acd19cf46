/*
 * One-shot coroutine body that turns source into input with DsInputHolder.prepareInput on session
 * and submits it to that same session together with key and onResult; it never suspends. create
 * copies the four captured fields into a fresh object, and invoke starts that copy with Unit. No
 * exception is caught here, so a failure in prepareInput or submit propagates out of
 * invokeSuspend.
 */
package app.fetch;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.chunk.ChunkData;
import app.dispatch3.ActorContextElement;
import app.fragment3.DsInputHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActorContextElement key;

    public final Function1 onResult;
    public final DsInputHolder session;
    public final ChunkData source;

    public UpdateCoroutine(DsInputHolder session, ChunkData source, ActorContextElement key, Function1 onResult, Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.source = source;
        this.key = key;
        this.onResult = onResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument obj is dropped; only the captured fields carry over to the copy.
        DsInputHolder session = this.session;
        ChunkData source = this.source;
        ActorContextElement key = this.key;
        Function1 onResult = this.onResult;
        return new UpdateCoroutine(session, source, key, onResult, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // prepareInput runs first and submit gets its result as the first argument, so nothing is
        // submitted if preparation throws.
        this.session.submit(DsInputHolder.prepareInput(this.session, this.source), this.key, this.onResult);
        return Unit.INSTANCE;
    }

}
