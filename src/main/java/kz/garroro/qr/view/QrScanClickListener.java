/*
 * Flips the flash state of one of two QR scan fragments when a view is clicked. It logs the new
 * state through the fragment's flow logger when both the flow and the logger exist, then asks the
 * fragment to apply the state.
 */
package kz.garroro.qr.view;

import android.view.View;

import analytics4.BaseAnalyticsLogger;

import app.analytics10.QrPayFlashClickEvent;

import app.base5.BaseFragment;

import kz.garroro.qr.flow.QrFlow;

public final class QrScanClickListener implements View.OnClickListener {
    public final BaseFragment host;
    /**
     * 0 selects the ScanQrCameraXFragment branch and every other value selects ScanQrFragment;
     * host must be of that type, or the cast throws ClassCastException.
     */
    public final int kind;

    public QrScanClickListener(BaseFragment host, int kind){
        this.host = host;
        this.kind =  kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0: {
                ScanQrCameraXFragment fragment = (ScanQrCameraXFragment) host;
                if (fragment.flashAvailable) {
                    // XOR with true flips the flag before logging, so a press that starts from
                    // false logs an event carrying true.
                    fragment.flashEnabled ^= true;
                    QrFlow flow = fragment.getFlow();
                    if (flow != null) {
                        BaseAnalyticsLogger logger = flow.getLogger();
                        if (logger != null) {
                            logger.log(new QrPayFlashClickEvent(fragment.flashEnabled));
                        }
                    }
                    fragment.updateFlash();
                }
                return;
            }
            default: {
                ScanQrFragment fragment = (ScanQrFragment) host;
                if (fragment.flashAvailable) {
                    fragment.flashEnabled ^= true;
                    QrFlow flow = fragment.getFlow();
                    if (flow != null) {
                        BaseAnalyticsLogger logger = flow.getLogger();
                        if (logger != null) {
                            logger.log(new QrPayFlashClickEvent(fragment.flashEnabled));
                        }
                    }
                    fragment.updateFlash();
                }
                return;
            }
        }
    }
}
