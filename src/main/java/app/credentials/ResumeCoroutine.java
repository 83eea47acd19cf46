package app.credentials;

import Ia.q_2;

import app.security2.PasswordCheckLoading;

import gb.x;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that sends the password-check loading event to the event channel of the view model.
 */
public final class ResumeCoroutine extends Oa.i_2 implements Function2 {
    public final CredentialsViewModel owner;

    public ResumeCoroutine(CredentialsViewModel owner, Ma.a_2 completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Ma.a_2 create(Object value, Ma.a_2 completion) {
        return new ResumeCoroutine(owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResumeCoroutine) create((x) p1, (Ma.a_2) p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        // Throws at once if the resumed value carries a failure, so no event is sent.
        q_2.b(value);
        // Returns what the channel call returns, which may be the suspension marker.
        return owner.eventChannel.e(PasswordCheckLoading.INSTANCE);
    }
}
