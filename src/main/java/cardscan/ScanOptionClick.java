/*
 * Click handler for the scan options dialog's choices, selected by kind. Kind 0 logs a camera
 * selection and sends CAMERA. Other kinds log an NFC selection and then branch on the device
 * adapter. With no adapter it sends CANCEL, with an enabled adapter it sends NFC. With a disabled
 * adapter it logs an error event, shows an alert offering the NFC settings and dismisses the
 * dialog.
 */
package cardscan;

import scanview.ScanCardOptionsDialog;
import android.nfc.NfcAdapter;
import android.view.View;

import app.kid.AlertDialogBuilder;
import analytics9.AnalyticsEventImpl;
import analytics9.Params;
import analytics4.BaseAnalyticsLogger;
import analytics4.ResultCallback;
import app.flow.base.BaseFlow;

import kotlin.Pair;

import app.cardscan.ScanOption;

public final class ScanOptionClick implements View.OnClickListener {
    public final int kind;
    public final ScanCardOptionsDialog dialog;
    /**
     * The same params instance is used for both selection logging and the NFC error event.
     */
    public final Params params;

    public ScanOptionClick(ScanCardOptionsDialog dialog, Params params, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        Params params = this.params;
        ScanCardOptionsDialog dialog = this.dialog;
        switch (this.kind) {
            case 0: {
                ScanCardOptionsDialog.Companion companion = ScanCardOptionsDialog.Companion;
                ScanOption[] kinds = ScanOption.values();
                // Logging happens before sendResult, so the selection is recorded even if sending
                // the result closes the dialog.
                dialog.logCardScanSelect("camera", params);
                dialog.sendResult(ScanOption.CAMERA);
                return;
            }
            default: {
                ScanCardOptionsDialog.Companion companion = ScanCardOptionsDialog.Companion;
                ScanOption[] kinds = ScanOption.values();
                dialog.logCardScanSelect("nfc", params);
                // getDefaultAdapter returns null on devices without NFC hardware, and that case is
                // sent as a cancellation.
                NfcAdapter adapter = NfcAdapter.getDefaultAdapter(dialog.requireContext());
                if (adapter == null) {
                    dialog.sendResult(ScanOption.CANCEL);
                } else if (adapter.isEnabled()) {
                    dialog.sendResult(ScanOption.NFC);
                } else {
                    // NFC is off: log it and offer to open the system NFC settings.
                    BaseFlow flow = dialog.getFlow();
                    // With no flow or no logger the error event is skipped, but the alert is still
                    // shown.
                    if (flow != null) {
                        ResultCallback logger = flow.getLogger();
                        if (logger != null) {
                            // The type pair is added to the listener's own params object before
                            // the event is built from it.
                            params.putPairs(new Pair<>("type", "nfc"));
                            AnalyticsEventImpl event = new AnalyticsEventImpl(params);
                            String title = dialog.getString(2131952056);
                            ((BaseAnalyticsLogger) logger).logErrorEvent(event, title);
                        }
                    }

                    AlertDialogBuilder builder = new AlertDialogBuilder(2131952056);
                    // The first button passes a null action, so it only closes the alert.
                    builder.addButton(dialog.getString(2131951866), null);
                    // The second button carries a kind 1 ScanOptionAction, which opens the system
                    // NFC settings for a result.
                    builder.addButton(dialog.getString(2131952636), new ScanOptionAction(dialog, 1));
                    builder.show(dialog.getBaseActivity());
                    // The alert is shown on the base activity, so the options dialog can be
                    // dismissed right after; the state-loss variant avoids an exception if state
                    // was already saved.
                    dialog.dismissAllowingStateLoss();
                }
                return;
            }
        }
    }
}
