/*
 * Runnable that scrolls the dialog's current NestedScrollView. classId 0 jumps to the message
 * widget's bottom edge, and any other value animates to the vector widget's source Y. It does
 * nothing when the binding or its scroll view is null.
 */
package transfers.checkout.handlers;

import app.binding2.TransferDetailsBinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import kz.garroro.mobile.transfers.process.views.VectorWidget;

public final class ScrollToTopTask implements Runnable {
    public final int classId;

    public final TransferProcessDialog dialog;

    public ScrollToTopTask(TransferProcessDialog transferProcessDialog, int classId) {
        this.classId = classId;
        this.dialog = transferProcessDialog;
    }

    public final void run() {
        NestedScrollView nestedScrollView;
        TransferDetailsBinding transferDetailsBinding = this.dialog.binding;
        // classId selects which scroll this task performs
        switch (this.classId) {
            case 0:
                if (!(transferDetailsBinding == null || (nestedScrollView = transferDetailsBinding.scrollView) == null)) {
                    View view = transferDetailsBinding.messageWidget;
                    // scrollTo is immediate and absolute; a null message widget scrolls to y 0.
                    nestedScrollView.scrollTo(0, view == null ? 0 : view.getBottom());
                }
                return;
            default:
                if (!(transferDetailsBinding == null || (nestedScrollView = transferDetailsBinding.scrollView) == null)) {
                    VectorWidget vectorWidget = transferDetailsBinding.vectorWidget;
                    int sourceY = vectorWidget != null ? vectorWidget.getSourceY() : 0;
                    // Deltas from the current offsets reach the absolute point (0, sourceY); e.g.
                    // scrollY 500 with sourceY 120 scrolls up by 380, and a null vector widget
                    // targets 0.
                    nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), sourceY - nestedScrollView.getScrollY());
                }
                return;
        }
    }
}
