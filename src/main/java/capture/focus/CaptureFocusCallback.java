/*
 * Screens camera frames before they join the inherited PasswordInputState queue. onCaptureResult
 * reads the capture metadata from the frame's info. It passes the frame on only when the focus
 * state is LOCKED_FOCUSED or PASSIVE_FOCUSED and both the event and AE states are CONVERGED. Any
 * other frame is closed.
 */
package capture.focus;

import app.callbacks.RemoveCallback;

import app.frames.FieldType;

import app.input.PasswordInputState;

import app.timeline.AeState;
import app.timeline.CacheDirProvider;
import app.timeline.CallEventBase;
import app.timeline.ChatMuteContinuation;

import app.util3.ImageFrame;
import app.util3.SyncResult;

import java.util.Objects;

public final class CaptureFocusCallback extends PasswordInputState {
    public CaptureFocusCallback(int i, RemoveCallback removeCallback) {
        super(i, removeCallback);
    }

    @Override // app.input.PasswordInputState
    public final void enqueue(Object obj) {
        throw null;
    }

    public final void onCaptureResult(ImageFrame result) {
        SyncResult info = result.getInfo();
        ChatMuteContinuation captureMetadata = info instanceof FieldType ? ((FieldType) info).metadata : null;
        if ((captureMetadata.getFocusState() == CacheDirProvider.LOCKED_FOCUSED || captureMetadata.getFocusState() == CacheDirProvider.PASSIVE_FOCUSED) && captureMetadata.getEventState() == CallEventBase.CONVERGED && captureMetadata.getAeState() == AeState.CONVERGED) {
            // Calls the parent's enqueue directly, because this class's own enqueue throws.
            super.enqueue(result);
            return;
        }
        RemoveCallback callback = (RemoveCallback) this.removeCallback;
        Objects.requireNonNull(callback);
        // The frame is closed here because it is not handed on.
        result.close();
    }
}
