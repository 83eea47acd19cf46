/*
 * Click listener for a thank-you page button: it parses the button's url with
 * AppUtils.parseDeepLink and asks the receipt fragment to open the result; kind makes no
 * difference.
 */
package app.transfers.ui2;

import android.view.View;

import app.chat.model2.AppUtils;
import app.transfer.model3.ThankYouPageButton;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final TransferReceiptFragment fragment;
    public final ThankYouPageButton item;

    public ClickActionListener(TransferReceiptFragment transferReceiptFragment, ThankYouPageButton thankYouPageButton, int i) {
        this.kind = i;
        this.fragment = transferReceiptFragment;
        this.item = thankYouPageButton;
    }

    public final void onClick(View view) {
        TransferReceiptFragment transferReceiptFragment = this.fragment;
        ThankYouPageButton thankYouPageButton = this.item;
        switch (this.kind) {
            case 0:
                // The url is read from the button at click time, not when the listener is built.
                transferReceiptFragment.openDeepLink(AppUtils.parseDeepLink(thankYouPageButton.url));
                return;
            default:
                transferReceiptFragment.openDeepLink(AppUtils.parseDeepLink(thankYouPageButton.url));
                return;
        }
    }
}
