/*
 * Resumes PushSyncRepository.fetchSetting. invokeSuspend stores the result, sets the label's top
 * bit and calls fetchSetting with a null first argument and itself. COROUTINE_SUSPENDED is
 * returned as is, and other outcomes are boxed by ResultBoxing.
 */
package app.push3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final PushSyncRepository owner;

    public SettingContinuation(PushSyncRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object fetch;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        fetch = this.owner.fetchSetting(null, this);
        return fetch == CoroutineSingletons.COROUTINE_SUSPENDED ? fetch : app.coroutines.ResultBoxing.box(fetch);
    }
}
