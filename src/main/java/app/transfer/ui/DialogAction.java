/*
 * Dialog callbacks for VectorSelectRedesignFragment that chain into each other. Kind 0 shows a
 * dialog whose second button is a kind 2 action. Kind 1 shows a dialog whose second button is a
 * kind 3 action. Kind 2 and every other kind rerun the card scan request as a fresh copy.
 */
package app.transfer.ui;

import app.di4.ComponentHolder;
import app.kid.AlertDialogBuilder;
import cardscan.NfcHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.GarroroKzApp;
import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment;

public final class DialogAction
        implements Function0 {

    public final int kind;

    // The screen kind 0 hands to TransferFragmentProviders (kind 8 reads its transferState, notifySelectionChanged).
    public final VectorSelectRedesignFragment fragment;
    public final CardScanRequest action;

    public DialogAction(VectorSelectRedesignFragment fragment, CardScanRequest action, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        VectorSelectRedesignFragment fragment = this.fragment;
        CardScanRequest action = this.action;

        switch (kind) {
            case 0: {
                // The first button hands control to TransferFragmentProviders with kind 8. The
                // second button hands it to this class with kind 2, which reruns the request.
                AlertDialogBuilder b = new AlertDialogBuilder(2131952169);
                b.addButton(fragment.getString(2131952061),
                        new TransferFragmentProviders(fragment, 8));
                b.addButton(fragment.getString(2131952890),
                        new DialogAction(fragment, action, 2));
                b.show(fragment.getContext());
                return Unit.INSTANCE;
            }
            case 1: {
                AlertDialogBuilder b = new AlertDialogBuilder(2131951871);
                b.addButton(fragment.getString(2131952061), null);

                NfcHelper helper = NfcHelper.INSTANCE;
                GarroroKzApp component = (GarroroKzApp) ComponentHolder.getComponent().getAppContext();
                boolean available = helper.isNfcAvailable(component);

                // When NFC is unavailable the label is null, but the kind 3 action is still
                // attached. How a null label is shown is left to AlertDialogBuilder.
                b.addButton(available ? fragment.getString(2131952915) : null,
                        new DialogAction(fragment, action, 3));

                b.show(fragment.getContext());
                return Unit.INSTANCE;
            }
            case 2: {
                // A new CardScanRequest is built from the stored request's actor and analytics,
                // with 0 as its third argument, instead of reusing the stored instance.
                CardScanRequest copy = new CardScanRequest(action.getActor(), action.getAnalytics(), 0);
                fragment.runPlatformRequest(copy);
                return Unit.INSTANCE;
            }
            default: {
                CardScanRequest copy = new CardScanRequest(action.getActor(), action.getAnalytics(), 0);
                fragment.runPlatformRequest(copy);
                return Unit.INSTANCE;
            }
        }
    }
}
