/*
 * Drives a chain of alert dialogs around card scanning: kinds 0 and 1 show a dialog whose second
 * button is another DialogActionProvider of kind 2 or 3, and those kinds start the card-scan
 * request.
 */
package transfers.ui;

import app.di4.ComponentHolder;
import app.kid.AlertDialogBuilder;
import cardscan.NfcHelper;
import kz.garroro.mobile.GarroroKzApp;
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActionProvider implements Function0 {
    public final VectorSelectFragment steps;
    public final CardScanCallback parent;
    public final int kind;

    public DialogActionProvider(VectorSelectFragment steps, CardScanCallback parent, int kind) {
        this.kind = kind;
        this.steps = steps;
        this.parent = parent;
    }

    @Override
    public final Object invoke() {
        VectorSelectFragment steps = this.steps;
        CardScanCallback parent = this.parent;
        switch (kind) {
            case 0:
                AlertDialogBuilder builder = new AlertDialogBuilder(2131952169);
                // Both labels come from string resources via getString; the first button runs
                // FennoDexCallback(steps, 9).
                builder.addButton(steps.getString(2131952061), new FennoDexCallback(steps, 9));
                builder.addButton(steps.getString(2131952890), new DialogActionProvider(steps, parent, 2));
                builder.show(steps.getContext());
                return Unit.INSTANCE;
            case 1:
                AlertDialogBuilder builder2 = new AlertDialogBuilder(2131951871);
                // The first button has no action attached.
                builder2.addButton(steps.getString(2131952061), null);
                NfcHelper nfcHelper = NfcHelper.INSTANCE;
                // The second label is resolved only when NfcHelper reports NFC available for the
                // application held by ComponentHolder; otherwise null is passed as the label.
                builder2.addButton(nfcHelper.isNfcAvailable((GarroroKzApp) ComponentHolder.getComponent().app)
                        ? steps.getString(2131952915) : null, new DialogActionProvider(steps, parent, 3));
                builder2.show(steps.getContext());
                return Unit.INSTANCE;
            case 2:
                // Kind 2 and every unmatched kind behave identically: a fresh CardScanCallback of
                // kind 0 is built from the parent's steps and analytics, not from this object's
                // steps field.
                steps.runPlatformRequest(new CardScanCallback(parent.steps, parent.analytics, 0));
                return Unit.INSTANCE;
            default:
                steps.runPlatformRequest(new CardScanCallback(parent.steps, parent.analytics, 0));
                return Unit.INSTANCE;
        }
    }
}
