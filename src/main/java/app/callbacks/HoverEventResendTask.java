package app.callbacks;

import android.view.MotionEvent;
import androidx.compose.ui.platform.AndroidComposeView;

/**
 * Compose's AndroidComposeView hover-event resend runnable that R8 merged into TaskRunnable (kind
 * 19 resends the last motion event as a move), split out as it stood there. No project file builds
 * TaskRunnable with kind 19; the library runs its own.
 */
public final class HoverEventResendTask implements Runnable {
    public final int kind;
    public final Object target;

    public HoverEventResendTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 19:
                AndroidComposeView androidComposeView = (AndroidComposeView) this.target;
                // Any other queued copy of this runnable is dropped so the event is resent only
                // once.
                androidComposeView.removeCallbacks(this);
                MotionEvent motionEvent = androidComposeView.k1;
                if (motionEvent != null) {
                    boolean isMouse = motionEvent.getToolType(0) == 3;
                    int actionMasked = motionEvent.getActionMasked();
                    // Nothing is resent after the gesture ended: ACTION_UP (1), or for a mouse
                    // also ACTION_HOVER_EXIT (10).
                    if (!isMouse ? actionMasked == 1 : actionMasked == 10 || actionMasked == 1) {
                        return;
                    }
                    AndroidComposeView androidComposeView2 = (AndroidComposeView) this.target;
                    // Hover events (7 move, 9 enter) are resent as hover moves (7); anything else
                    // as ACTION_MOVE (2).
                    androidComposeView2.D(motionEvent, actionMasked == 7 || actionMasked == 9 ? 7 : 2, androidComposeView2.l1, false);
                    return;
                }
                return;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
