package app.call;

// Continuation для AudioRouteUseCase.toggleSpeaker
public final class ToggleContinuation extends Oa.c_2 {
    public final AudioRouteUseCase owner;
    public Object result;
    public AudioRouteUseCase useCase;
    /**
     * The speaker state is kept across suspension inside toggleSpeaker.
     */
    public boolean speakerOn;
    public int label;

    public ToggleContinuation(AudioRouteUseCase owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.toggleSpeaker(this);
        if (method == Na.a_2.COROUTINE_SUSPENDED) return method;
        return new Ia.o_2<>(method);
    }
}
