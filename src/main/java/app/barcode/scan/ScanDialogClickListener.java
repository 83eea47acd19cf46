/*
 * Click handler for the barcode scan screen, with actionId choosing the action. Id 0 toggles the
 * torch: it flips the fragment's torchEnabled flag, sets the camera flash to TORCH or OFF, and
 * swaps the flash toggle's background to match. Id 1 and every other id close the dialog and
 * deliver Cancelled(null) under the same keys that BarcodeScanLauncher uses. Nothing here opens or
 * closes the camera.
 */
package app.barcode.scan;

import android.os.Bundle;
import android.view.View;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;

import kotlin.Pair;

import app.image3.BundleUtils;
import app.barcode.scan.databinding.BarcodeScanBinding;

public final class ScanDialogClickListener implements View.OnClickListener {
    public final int actionId;
    public final BarcodeScanFragment fragment;

    public ScanDialogClickListener(BarcodeScanFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                BarcodeScanFragment barcodeScanFragment = this.fragment;
                // The old value is kept because the flash mode is derived from it, while the
                // background reads the updated field. Example: false becomes true, so the flash
                // goes to TORCH and the background is 2131231196.
                boolean torchWasEnabled = barcodeScanFragment.torchEnabled;
                barcodeScanFragment.torchEnabled = !torchWasEnabled;
                // The flag flips even when no binding exists, so the stored torch state can differ
                // from the hardware until the next toggle.
                BarcodeScanBinding binding = barcodeScanFragment.binding;
                if (binding != null) {
                    CameraView cameraView = binding.cameraView;
                    if (cameraView != null) {
                        cameraView.setFlash(!torchWasEnabled ? Flash.TORCH : Flash.OFF);
                    }
                }
                // The binding is read again for the background update. Each update is null-checked
                // separately.
                BarcodeScanBinding currentBinding = barcodeScanFragment.binding;
                if (currentBinding != null) {
                    View flashToggle = currentBinding.flashView;
                    if (flashToggle != null) {
                        flashToggle.setBackgroundResource(barcodeScanFragment.torchEnabled ? 2131231196 : 2131231195);
                    }
                }
                return;
            }
            case 1: {
                Pair[] pairs = new Pair[1];
                Cancelled result = new Cancelled(null);
                // These keys must match those in BarcodeScanLauncher, so the receiver gets the
                // same Cancelled result whichever path closed the dialog.
                pairs[0] = new Pair<>("kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#resultKey", result);
                Bundle bundle = BundleUtils.bundleOf(pairs);
                this.fragment.setResultAndClose("kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#requestKey", bundle);
                return;
            }
            default: {
                Pair[] pairs = new Pair[1];
                Cancelled result = new Cancelled(null);
                pairs[0] = new Pair<>("kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#resultKey", result);
                Bundle bundle = BundleUtils.bundleOf(pairs);
                this.fragment.setResultAndClose("kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#requestKey", bundle);
                return;
            }
        }
    }
}
