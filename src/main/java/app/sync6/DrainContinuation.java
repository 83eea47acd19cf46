package app.sync6;

/**
 * Saved state for fetchRemote, which takes only this continuation.
 */
public final class DrainContinuation extends Oa.c_2 {
    public Object result;
    public int label;

    public final NetworkFetchTask owner;

    public DrainContinuation(NetworkFetchTask owner, Oa.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        final Object value;
        value = this.owner.fetchRemote(this);
        // The suspension marker is passed through unwrapped.
        if (value == Na.a_2.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Ia.o_2<>(value);
    }
}
