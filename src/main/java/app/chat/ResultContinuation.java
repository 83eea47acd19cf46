/*
 * Resumes NotificationPermissionUseCase.requestPermissions after a suspension. invokeSuspend
 * records the value, flags the resume and calls requestPermissions with this object. It returns
 * the suspension marker untouched, or the boxed result once the function finishes.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class ResultContinuation extends ContinuationImpl {
    public NotificationPermissionUseCase L$0;
    public Object result;
    public int label;
    public final NotificationPermissionUseCase this$0;

    public ResultContinuation(NotificationPermissionUseCase useCase, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE in label is the resume flag.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.requestPermissions(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
