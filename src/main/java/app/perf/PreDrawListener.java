/*
 * Runs two actions once, at a view's first pre-draw: the first onPreDraw detaches this listener
 * and posts both actions to the main thread.
 */
package app.perf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;


public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable onPreDraw1;
    public final Runnable onPreDraw2;
    public final AtomicReference viewRef;

    public PreDrawListener(View view, Runnable deferredAction, Runnable deferredAction2) {
        this.viewRef = new AtomicReference(view);
        this.onPreDraw1 = deferredAction;
        this.onPreDraw2 = deferredAction2;
    }

    @Override
    public final boolean onPreDraw() {
        // getAndSet(null) admits only the first call, so a repeat callback cannot post the actions
        // twice.
        View view = (View) this.viewRef.getAndSet(null);
        if (view == null) {
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.handler.post(this.onPreDraw1);
        // Posted at the front, this second action runs before the first one, which was queued at
        // the back just above.
        this.handler.postAtFrontOfQueue(this.onPreDraw2);
        // Returning true never cancels the frame; the draw proceeds as usual.
        return true;
    }
}
