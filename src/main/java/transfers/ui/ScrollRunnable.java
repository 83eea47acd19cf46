/*
 * Scrolls the vector-select screen's ScrollView when run: kind 0 animates to the vector widget's
 * source position, any other kind jumps to the bottom edge of the message widget.
 */
package transfers.ui;

import app.binding2.MultiCurrencyTransferBinding;

import android.view.View;
import android.widget.ScrollView;

import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment;
import kz.garroro.mobile.transfers.process.views.VectorWidget;

public final class ScrollRunnable implements Runnable {
    public final VectorSelectFragment steps;
    public final int kind;

    public ScrollRunnable(VectorSelectFragment steps, int kind) {
        this.kind = kind;
        this.steps = steps;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    MultiCurrencyTransferBinding binding = steps.binding;
                    // A missing binding or scroll view makes the run a no-op.
                    if (binding != null) {
                        ScrollView scrollView = binding.scrollView;
                        if (scrollView != null) {
                            VectorWidget widget = binding.vectorWidget;
                            // A missing widget falls back to 0, the top; a widget reporting source
                            // Y 240 gives smoothScrollTo(0, 240).
                            scrollView.smoothScrollTo(0, widget != null ? widget.getSourceY() : 0);
                        }
                    }
                    return;
                }
            default:
                {
                    MultiCurrencyTransferBinding binding = steps.binding;
                    if (binding != null) {
                        ScrollView scrollView = binding.scrollView;
                        if (scrollView != null) {
                            View messageWidget = binding.messageWidget;
                            // scrollTo moves at once without animation, unlike the smooth scroll
                            // of kind 0; getBottom is the widget's lower edge in its parent's
                            // coordinates.
                            scrollView.scrollTo(0, messageWidget != null ? messageWidget.getBottom() : 0);
                        }
                    }
                    return;
                }
        }
    }
}
