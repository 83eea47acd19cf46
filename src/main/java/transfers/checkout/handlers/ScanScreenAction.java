/*
 * Function0 actions behind the card scan prompts of a TransferProcessDialog, chosen by classId.
 * Case 0 shows a dialog whose buttons run a CheckoutClickHandler and a case-2 action. Case 1 shows
 * a dialog with a button that has no listener, plus a button for a case-3 action whose text is set
 * only when NFC is available. Case 2 and every other value pass a new CardScanRequest with the old
 * actor and analytics and a third argument of 1 to runPlatformRequest.
 */
package transfers.checkout.handlers;

import app.kid.AlertDialogBuilder;
import app.transfer.ui.CardScanRequest;
import app.di4.ComponentHolder;
import cardscan.NfcHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.GarroroKzApp;

public final class ScanScreenAction implements Function0 {
    public final int classId;
    public final TransferProcessDialog fragment;
    public final CardScanRequest request;

    public ScanScreenAction(TransferProcessDialog fragment, CardScanRequest request, int classId) {
        this.classId = classId;
        this.fragment = fragment;
        this.request = request;
    }

    public final Object invoke() {
        switch (this.classId) {
            case 0:
                TransferProcessDialog fragment = this.fragment;
                CardScanRequest request = this.request;
                AlertDialogBuilder title = new AlertDialogBuilder(2131952169);
                title.addButton(fragment.getString(2131952061), new CheckoutClickHandler(fragment, 8));
                // The second button chains to case 2 with the same fragment and request.
                title.addButton(fragment.getString(2131952890), new ScanScreenAction(fragment, request, 2));
                title.show(fragment.getContext());
                return Unit.INSTANCE;
            case 1:
                TransferProcessDialog fragment2 = this.fragment;
                CardScanRequest request2 = this.request;
                AlertDialogBuilder title2 = new AlertDialogBuilder(2131951871);
                title2.addButton(fragment2.getString(2131952061), null);
                NfcHelper nfcHelper = NfcHelper.INSTANCE;
                // the second button is only offered when NFC is available
                title2.addButton(!nfcHelper.isNfcAvailable((GarroroKzApp) ComponentHolder.getComponent().getAppContext()) ? null : fragment2.getString(2131952915), new ScanScreenAction(fragment2, request2, 3));
                title2.show(fragment2.getContext());
                return Unit.INSTANCE;
            case 2:
                TransferProcessDialog fragment3 = this.fragment;
                CardScanRequest request3 = this.request;
                // The original request is not passed on; a new one copies its actor and analytics
                // and sets the third argument to 1.
                fragment3.runPlatformRequest(new CardScanRequest(request3.getActor(), request3.getAnalytics(), 1));
                return Unit.INSTANCE;
            // Any classId other than 0, 1 or 2, including the 3 used by case 1, does the same as
            // case 2.
            default:
                TransferProcessDialog fragment4 = this.fragment;
                CardScanRequest request4 = this.request;
                fragment4.runPlatformRequest(new CardScanRequest(request4.getActor(), request4.getAnalytics(), 1));
                return Unit.INSTANCE;
        }
    }
}
