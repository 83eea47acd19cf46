package app.messaging;

import app.chat.db.ChatQueries;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.ResultBoxing;

public final class LoadContinuation extends ContinuationImpl {
    public String firstArg;
    public String secondArg;
    public ChatQueries helper;
    public Object result;
    public int stateLabel;

    public final ChatQueries owner;

    public LoadContinuation(ChatQueries owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // The resumed value is stored before loadConfigs re-enters with this continuation.
        this.result = value;
        // Marks the call as a resumption
        this.stateLabel |= Integer.MIN_VALUE;
        value = this.owner.loadConfigs(null, null, this);
        // A suspended marker passes through unchanged; any other value is boxed as a kotlin.Result.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
    }
}
