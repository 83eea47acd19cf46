/*
 * Carries VoicePlaybackHandler.handleEffect across suspension: invokeSuspend records the resumed
 * value, marks label with Integer.MIN_VALUE, and re-calls handleEffect with four nulls plus
 * itself.
 */
package app.actions2;

import app.coroutines.ResultBoxing;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VoicePlaybackHandler this$0;

    public FilterContinuation(VoicePlaybackHandler voicePlaybackHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = voicePlaybackHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        obj = this.this$0.handleEffect(null, null, null, null, this);
        // If handleEffect suspends again its marker is returned directly; otherwise the value is
        // passed through ResultBoxing.box.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return ResultBoxing.box(obj);
    }
}
