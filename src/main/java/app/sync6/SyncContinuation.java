package app.sync6;

/**
 * Saved state for a suspended sendMessage call of SendMessageAction.
 */
public final class SyncContinuation extends Oa.c_2 {
    public Object result;
    public int label;

    public final SendMessageAction owner;

    public SyncContinuation(SendMessageAction owner, Oa.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        final Object value;
        value = this.owner.sendMessage(null, null, null, this);
        // The suspension marker is passed through unwrapped.
        if (value == Na.a_2.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Ia.o_2<>(value);
    }
}
