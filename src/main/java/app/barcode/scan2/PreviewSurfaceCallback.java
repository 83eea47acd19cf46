/*
 * Keeps BarcodeView's p0 in step with the preview surface. A change records the new width and
 * height and calls e(), destruction clears p0, and creation does nothing.
 */
package app.barcode.scan2;

import android.view.SurfaceHolder;

import com.journeyapps.barcodescanner.BarcodeView;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final BarcodeView view;

    public PreviewSurfaceCallback(BarcodeView barcodeView) {
        this.view = barcodeView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        BarcodeView barcodeView = this.view;
        // A null holder returns without touching p0 or calling e().
        if (surfaceHolder == null) {
            int flag = CardValidateResponseSerializers.z0;
            return;
        }
        barcodeView.p0 = new CheckoutInfoCallbacks(width, height);
        barcodeView.e();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.view.p0 = null;
    }
}
