/*
 * Receives camera and framing events and routes them according to kind. With kind 0, each event is
 * replayed in iteration order to every BarcodeEventListener in the BarcodeView's C collection.
 * With any other kind, only onFramingUpdated acts: it copies the framing rectangle and preview
 * size from the ViewfinderView's B into its C and H fields and redraws it, and the other four
 * events are ignored. target must be the view type that kind implies, or the cast throws
 * ClassCastException.
 */
package app.barcode.scan2;

import android.graphics.Rect;
import android.view.View;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.Iterator;

public final class BarcodeCallbackDispatcher implements BarcodeEventListener {
    // 0 forwards events to the BarcodeView's listeners; otherwise the target is a ViewfinderView
    public final int kind;
    /**
     * Never changes after construction, and is cast on every event without a type check.
     */
    public final View target;

    public BarcodeCallbackDispatcher(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    private final void notifyPreviewStarted() {
    }

    private final void notifyPreviewFailed(Exception e) {
    }

    private final void notifyCameraStopped() {
    }

    private final void notifyCameraReset() {
    }

    @Override
    public final void onCameraClosed() {
        switch (this.kind) {
            case 0:
                // C is read afresh at each call, so listeners added to the BarcodeView later still
                // receive the events that follow.
                Iterator it = ((BarcodeView) this.target).C.iterator();
                while (it.hasNext()) {
                    ((BarcodeEventListener) it.next()).onCameraClosed();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCameraError(Exception e) {
        switch (this.kind) {
            case 0:
                Iterator it = ((BarcodeView) this.target).C.iterator();
                while (it.hasNext()) {
                    ((BarcodeEventListener) it.next()).onCameraError(e);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCameraOpened() {
        switch (this.kind) {
            case 0:
                Iterator it = ((BarcodeView) this.target).C.iterator();
                while (it.hasNext()) {
                    ((BarcodeEventListener) it.next()).onCameraOpened();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCameraStopped() {
        switch (this.kind) {
            case 0:
                Iterator it = ((BarcodeView) this.target).C.iterator();
                while (it.hasNext()) {
                    ((BarcodeEventListener) it.next()).onCameraStopped();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFramingUpdated() {
        switch (this.kind) {
            case 0:
                Iterator it = ((BarcodeView) this.target).C.iterator();
                while (it.hasNext()) {
                    ((BarcodeEventListener) it.next()).onFramingUpdated();
                }
                return;
            default:
                // For example, with kind 1 a framing change only refreshes the viewfinder, and no
                // listeners are called.
                ViewfinderView viewfinderView = (ViewfinderView) this.target;
                CardValidateResponseSerializers cardValidateResponseSerializers = viewfinderView.B;
                // With no B attached, C and H keep their old values, but the view is still
                // invalidated.
                if (cardValidateResponseSerializers != null) {
                    Rect framingRect = cardValidateResponseSerializers.getFramingRect();
                    CheckoutInfoCallbacks previewSize = viewfinderView.B.getPreviewSize();
                    // Both must be present; if either is null, neither field is updated, so C and
                    // H never come from different updates.
                    if (framingRect != null && previewSize != null) {
                        viewfinderView.C = framingRect;
                        viewfinderView.H = previewSize;
                    }
                }
                viewfinderView.invalidate();
                return;
        }
    }
}
