/*
 * Runs as a coroutine body that passes the PasswordCheckLoading singleton to the e method of the
 * owning view model's eventChannel. It returns that call's result as its own. create copies the
 * owner into a fresh instance for each launch, and invoke runs it with Unit.
 */
package app.credentials;


import app.security2.PasswordCheckLoading;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class ResumeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CredentialsViewModel owner;

    public ResumeCoroutine(CredentialsViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResumeCoroutine(owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResumeCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered on resume is rethrown, so the channel is not called in that case.
        ResultKt.throwOnFailure(value);
        return owner.eventChannel.e(PasswordCheckLoading.INSTANCE);
    }
}
