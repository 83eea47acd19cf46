/*
 * Continuation for VoicePlaybackHandler.sendLocation: on resume the incoming value goes into
 * result, label is flagged, and sendLocation is called with two nulls and itself.
 */
package app.actions2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncRepoContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VoicePlaybackHandler this$0;

    public SyncRepoContinuation(VoicePlaybackHandler voicePlaybackHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = voicePlaybackHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so the stored step survives.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendLocation(null, null, this);
    }
}
