/*
 * Global layout callback that detaches a FirstDrawListener from a view's tree observer;
 * FirstDrawListener registers it from onDraw so the removal happens on the next layout pass.
 */
package app.perf;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawListenerRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FirstDrawListener drawListener;
    public final View view;

    public DrawListenerRemover(FirstDrawListener firstDrawListener, View view) {
        this.drawListener = firstDrawListener;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        FirstDrawListener firstDrawListener = this.drawListener;
        // Dereferences the listener so a null one fails here with a NullPointerException.
        firstDrawListener.getClass();
        View view = this.view;
        view.getViewTreeObserver().removeOnDrawListener(firstDrawListener);
    }
}
