/*
 * Smoothly scrolls the vector-select ScrollView to the vector widget's target position; both kinds
 * do exactly the same thing.
 */
package transfers.ui;

import app.binding2.MultiCurrencyTransferBinding;

import android.widget.ScrollView;

import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment;

public final class ScrollToTargetRunnable implements Runnable {
    public final VectorSelectFragment steps;
    /**
     * Captured at construction and used only for the target Y, while the scroll view comes from
     * steps.binding as it is when run executes; the two can be different objects.
     */
    public final MultiCurrencyTransferBinding binding;
    public final int kind;

    public ScrollToTargetRunnable(VectorSelectFragment steps, MultiCurrencyTransferBinding binding, int kind) {
        this.kind = kind;
        this.steps = steps;
        this.binding = binding;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    MultiCurrencyTransferBinding stepBinding = steps.binding;
                    // Without a current binding or scroll view nothing happens; for a target Y of
                    // 180 the call is smoothScrollTo(0, 180).
                    if (stepBinding != null) {
                        ScrollView scrollView = stepBinding.scrollView;
                        if (scrollView != null) {
                            scrollView.smoothScrollTo(0, binding.vectorWidget.getTargetY());
                        }
                    }
                    return;
                }
            default:
                {
                    MultiCurrencyTransferBinding stepBinding = steps.binding;
                    if (stepBinding != null) {
                        ScrollView scrollView = stepBinding.scrollView;
                        if (scrollView != null) {
                            scrollView.smoothScrollTo(0, binding.vectorWidget.getTargetY());
                        }
                    }
                    return;
                }
        }
    }
}
