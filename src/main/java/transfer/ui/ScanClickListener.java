/*
 * Routes a click in the international transfer dialog to its view model as a scan event. Kind 0
 * sends CameraScanInvoked, kind 1 sends NfcScanInvoked, and any other kind sends CancelInvoked.
 * The view model is read through the dialog's viewModel.getValue() on each click and cast to
 * TransferViewModel.
 */
package transfer.ui;

import android.view.View;

public final class ScanClickListener implements View.OnClickListener {
    public final int kind;
    public final InternationalTransferDialog owner;

    public ScanClickListener(InternationalTransferDialog dialog, int kind) {
        this.kind = kind;
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        InternationalTransferDialog $this$onActivityResult$iv = this.owner;
        switch (this.kind) {
            case 0: {
                ((TransferViewModel) $this$onActivityResult$iv.viewModel.getValue()).handleIntent(CameraScanInvoked.INSTANCE);
                return;
            }
            case 1: {
                ((TransferViewModel) $this$onActivityResult$iv.viewModel.getValue()).handleIntent(NfcScanInvoked.INSTANCE);
                return;
            }
            default: {
                ((TransferViewModel) $this$onActivityResult$iv.viewModel.getValue()).handleIntent(CancelInvoked.INSTANCE);
                return;
            }
        }
    }
}
