/*
 * Runs a given action once, just after a view's first draw: the first onDraw claims the view,
 * schedules its own removal through DrawListenerRemover and posts the action to the main thread.
 */
package app.perf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;


public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    /**
     * Bound to the main looper, so the action runs on the UI thread whichever thread builds this
     * listener.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable onFirstDraw;
    public final AtomicReference viewRef;

    public FirstDrawListener(View view, Runnable deferredAction) {
        this.viewRef = new AtomicReference(view);
        this.onFirstDraw = deferredAction;
    }

    @Override
    public final void onDraw() {
        // getAndSet(null) lets only the first onDraw through; any later draw sees null and returns
        // at once.
        View view = (View) this.viewRef.getAndSet(null);
        if (view == null) {
            return;
        }
        // The draw listener cannot be removed from inside onDraw, so it is removed on the next layout pass
        view.getViewTreeObserver().addOnGlobalLayoutListener(new DrawListenerRemover(this, view));
        // Posting at the front of the queue runs the action ahead of other pending main-thread
        // messages.
        this.handler.postAtFrontOfQueue(this.onFirstDraw);
    }
}
