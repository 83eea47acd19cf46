/*
 * Runnable for a TransferProcessDialog that takes the scroll view from the dialog's binding when
 * it runs, but the target from the binding it captured. It does nothing when the dialog's binding
 * or its scroll view is null.
 */
package transfers.checkout.handlers;

import app.binding2.TransferDetailsBinding;

import androidx.core.widget.NestedScrollView;

public final class ScrollToTargetTask implements Runnable {
    public final int classId;

    public final TransferProcessDialog dialog;

    public final TransferDetailsBinding targetBinding;

    public ScrollToTargetTask(TransferProcessDialog transferProcessDialog, TransferDetailsBinding transferDetailsBinding, int classId) {
        this.classId = classId;
        this.dialog = transferProcessDialog;
        this.targetBinding = transferDetailsBinding;
    }

    public final void run() {
        NestedScrollView nestedScrollView;
        // both variants scroll smoothly to the target position of the captured binding
        switch (this.classId) {
            case 0: {
                // The dialog's binding is read when run rather than at construction, so a binding
                // cleared in the meantime makes the task a no-op.
                TransferDetailsBinding transferDetailsBinding = this.dialog.binding;
                if (transferDetailsBinding != null && (nestedScrollView = transferDetailsBinding.scrollView) != null) {
                    // smoothScrollBy takes deltas, so subtracting the current offsets turns
                    // absolute coordinates into a move; e.g. scrollX 30, scrollY 200 and targetY
                    // 650 scroll by (-30, 450), ending at (0, 650).
                    nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), this.targetBinding.vectorWidget.getTargetY() - nestedScrollView.getScrollY());
                }
                return;
            }
            default: {
                TransferDetailsBinding transferDetailsBinding = this.dialog.binding;
                if (transferDetailsBinding != null && (nestedScrollView = transferDetailsBinding.scrollView) != null) {
                    nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), this.targetBinding.vectorWidget.getTargetY() - nestedScrollView.getScrollY());
                }
                return;
            }
        }
    }
}
