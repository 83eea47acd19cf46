package app.calls.data;

import continuations.Continuation;
import kotlin.result.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContactSearchContinuation extends Continuation {
    public WebSocketClient client;
    public Object result;
    public int label;
    public final WebSocketClient owner;

    public ContactSearchContinuation(WebSocketClient webSocketClient, Continuation continuation) {
        super(continuation);
        this.owner = webSocketClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label to mark that this call is a resumption of the suspended call.
        this.label |= Integer.MIN_VALUE;
        Object connected = owner.awaitConnected(this);
        // When the call suspends, the marker is passed up without change so the caller suspends as
        // well.
        if (connected == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return connected;
        }
        // Boxes the finished value as a Result for the resumed caller.
        return new Result<>(connected);
    }
}
