/*
 * Coroutine body that hands the captured ParcelableState to the owning SmsProcessDialog's view
 * model through postResult. It finishes in a single step and never suspends. Each invoke creates a
 * fresh instance with the same owner and state, then runs it.
 */
package app.sms;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.parcel2.ParcelableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SendEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ParcelableState state;
    public final SmsProcessDialog owner;

    SendEventCoroutine(SmsProcessDialog smsProcessDialog, ParcelableState parcelableState, Continuation continuation) {
        super(2, continuation);
        this.owner = smsProcessDialog;
        this.state = parcelableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copying owner and state into the new instance keeps every run bound to the same dialog
        // and state; the scope argument is not used.
        return new SendEventCoroutine(this.owner, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendEventCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it, so postResult is not
        // called.
        ResultKt.throwOnFailure(obj);
        this.owner.getViewModel().postResult(this.state);
        return Unit.INSTANCE;
    }
}
