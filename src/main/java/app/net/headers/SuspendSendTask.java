/*
 * Coroutine body that performs one HTTP call. invoke builds a fresh copy bound to the given
 * continuation and runs invokeSuspend at once. That method rethrows a failed resume result, then
 * returns service.execute(request) directly, so it never returns COROUTINE_SUSPENDED.
 */
package app.net.headers;

import okhttp3.MediaType;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import httpapi.HttpRequest2;

public final class SuspendSendTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HttpClient2 service;

    public final HttpRequest2 request;

    public SuspendSendTask(HttpClient2 httpClient2, HttpRequest2 httpRequest2, Continuation continuation) {
        super(2, continuation);
        this.service = httpClient2;
        this.request = httpRequest2;
    }

    /**
     * Copies only service and request, and the scope argument is ignored. Each invocation gets its
     * own state object, so one instance can be launched more than once.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        return new SuspendSendTask(service, request, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((SuspendSendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the value this coroutine is resumed with is a failure, its exception is thrown here,
        // before any request is sent.
        ResultKt.throwOnFailure(result);

        MediaType mediaType = HttpClient2.JSON_MEDIA_TYPE;

        return this.service.execute(this.request);
    }
}
