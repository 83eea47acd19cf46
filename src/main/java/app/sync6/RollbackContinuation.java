package app.sync6;

/**
 * Saved state for a suspended sendReaction call.
 */
public final class RollbackContinuation extends Oa.c_2 {
    public Object result;
    public int label;

    public final ReactionAction owner;

    public RollbackContinuation(ReactionAction owner, Oa.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        final Object value;
        value = this.owner.sendReaction(null, null, null, this);
        // Only a finished value is wrapped in a result.
        if (value == Na.a_2.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Ia.o_2<>(value);
    }
}
