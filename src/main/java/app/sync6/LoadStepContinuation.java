package app.sync6;

/**
 * Saved state for a suspended routeAction call on the owner router.
 */
public final class LoadStepContinuation extends Oa.c_2 {
    public Object result;
    public int label;

    public final DeepLinkRouter owner;

    public LoadStepContinuation(DeepLinkRouter owner, Oa.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit on label so the re-entered call knows it is resuming and not starting
        // fresh.
        this.label |= Integer.MIN_VALUE;
        final Object value;
        value = this.owner.routeAction(
                null, null, null, null, this
        );
        // The suspension marker is passed up unwrapped so the caller suspends too.
        if (value == Na.a_2.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Ia.o_2<>(value);
    }
}
