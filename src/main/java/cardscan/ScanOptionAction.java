/*
 * Deferred action for the scan options dialog, picked by kind. Kind 0 sends CANCEL as the dialog's
 * result, and any other kind opens the system NFC settings screen for a result.
 */
package cardscan;

import scanview.ScanCardOptionsDialog;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.cardscan.ScanOption;

public final class ScanOptionAction implements Function0 {
    public final int kind;
    public final ScanCardOptionsDialog dialog;

    public ScanOptionAction(ScanCardOptionsDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        ScanCardOptionsDialog dialog = this.dialog;
        switch (this.kind) {
            case 0: {
                ScanCardOptionsDialog.Companion companion = ScanCardOptionsDialog.Companion;
                dialog.sendResult(ScanOption.CANCEL);
                // Returns Unit because the Function0 contract needs a value.
                return Unit.INSTANCE;
            }
            default: {
                ScanCardOptionsDialog.Companion companion = ScanCardOptionsDialog.Companion;
                // Request code 12 is what the dialog's activity result callback receives when the
                // user returns from settings.
                dialog.startActivityForResult(new Intent("android.settings.NFC_SETTINGS"), 12);
                return Unit.INSTANCE;
            }
        }
    }
}
