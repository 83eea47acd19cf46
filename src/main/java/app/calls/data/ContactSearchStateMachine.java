package app.calls.data;

import continuations.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.result.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContactSearchStateMachine extends Continuation {
    public Function1 callback;
    public final CallInitClient repository;
    public Object result;
    public CallInitClient repo;
    public int label;

    public ContactSearchStateMachine(CallInitClient callInitClient, Continuation continuation) {
        super(continuation);
        this.repository = callInitClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the frame as resumed so initCall continues from the state it saved.
        this.label |= Integer.MIN_VALUE;
        // Every argument is null; only the continuation is passed, so initCall has to rely on the
        // state it saved.
        Object invokeSuspend = repository.initCall(null,
                                                   null,
                                                   null,
                                                   null,
                                                   this);
        // The suspension marker goes up unchanged; only a finished value gets wrapped in a Result.
        if (invokeSuspend == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return invokeSuspend;
        }
        return new Result<>(invokeSuspend);
    }
}
