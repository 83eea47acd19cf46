/*
 * Reacts to preview-size, camera-error and camera-closed messages for one BarcodeView. A preview
 * size is stored in Q. Once the container size M and config H are known, it recomputes three
 * rectangles: the scaled surface o0, the frame q0 in view coordinates, and r0, the same frame in
 * preview pixels. A usable r0 triggers the dispatcher y0's onFramingUpdated, and errors and
 * closure are forwarded to y0 as well.
 */
package app.barcode.scan2;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.BarcodeView;

import display.PreviewConfig;
import scaling.ScalingStrategy;

public final class PreviewMessageHandler implements Handler.Callback {
    public final BarcodeView view;

    public PreviewMessageHandler(BarcodeView barcodeView) {
        this.view = barcodeView;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        int previewSizeReady = R.id.zxing_prewiew_size_ready;
        BarcodeView barcodeView = this.view;
        BarcodeCallbackDispatcher dispatcher = barcodeView.y0;
        if (what == previewSizeReady) {
            CheckoutInfoCallbacks previewSize = (CheckoutInfoCallbacks) message.obj;
            barcodeView.Q = previewSize;
            CheckoutInfoCallbacks containerSize = barcodeView.M;
            // With no container size, only Q is updated and nothing else is computed.
            if (containerSize != null) {
                if (previewSize != null) {
                    PreviewConfig config = barcodeView.H;
                    if (config != null) {
                        Rect surfaceRect = ((ScalingStrategy) config.strategy).scale(previewSize, (CheckoutInfoCallbacks) config.size);
                        // A surface with zero or negative size leaves o0, q0 and r0 unchanged, but
                        // layout is still requested.
                        if (surfaceRect.width() > 0 && surfaceRect.height() > 0) {
                            barcodeView.o0 = surfaceRect;
                            Rect containerRect = new Rect(0, 0, containerSize.width, containerSize.height);
                            Rect surface = barcodeView.o0;
                            Rect framingRect = new Rect(containerRect);
                            // Rect.intersect leaves framingRect as the whole container when the
                            // two rectangles do not overlap.
                            framingRect.intersect(surface);
                            if (barcodeView.s0 != null) {
                                // s0 is centered in the overlap; where s0 is larger on an axis,
                                // the inset there is 0, so the frame stays at the overlap size
                                // instead of growing.
                                framingRect.inset(Math.max(0, (framingRect.width() - barcodeView.s0.width) / 2),
                                        Math.max(0, (framingRect.height() - barcodeView.s0.height) / 2));
                            } else {
                                // Example: a 1080x1920 container inside the surface with t0 at 0.1
                                // gives a margin of min(108, 192) = 108, so 864x1704. Squaring
                                // below trims 420 from top and bottom, giving 864x864 at (108,
                                // 528, 972, 1392).
                                int margin = (int) Math.min(framingRect.width() * barcodeView.t0, framingRect.height() * barcodeView.t0);
                                framingRect.inset(margin, margin);
                                // Keep the frame no taller than it is wide
                                if (framingRect.height() > framingRect.width()) {
                                    framingRect.inset(0, (framingRect.height() - framingRect.width()) / 2);
                                }
                            }
                            barcodeView.q0 = framingRect;
                            Rect frameInSurface = new Rect(barcodeView.q0);
                            Rect surfaceOrigin = barcodeView.o0;
                            frameInSurface.offset(-surfaceOrigin.left, -surfaceOrigin.top);
                            // Scale the frame from surface coordinates to preview coordinates
                            int previewWidth = previewSize.width;
                            int previewHeight = previewSize.height;
                            // Continuing the example with o0 at (0, 0, 1080, 1920) and a 720x1280
                            // preview gives r0 = (72, 352, 648, 928); integer division truncates
                            // each edge.
                            barcodeView.r0 = new Rect(frameInSurface.left * previewWidth / barcodeView.o0.width(),
                                    frameInSurface.top * previewHeight / barcodeView.o0.height(),
                                    frameInSurface.right * previewWidth / barcodeView.o0.width(),
                                    frameInSurface.bottom * previewHeight / barcodeView.o0.height());
                            if (barcodeView.r0.width() > 0 && barcodeView.r0.height() > 0) {
                                dispatcher.onFramingUpdated();
                            } else {
                                // A frame that shrinks to zero width or height in preview pixels
                                // clears both frame fields and skips the callback.
                                barcodeView.r0 = null;
                                barcodeView.q0 = null;
                            }
                        }
                        barcodeView.requestLayout();
                        barcodeView.e();
                        return true;
                    }
                }
                // Reached when M is set but the preview size or H is missing: all three rectangles
                // are cleared before the exception is thrown.
                barcodeView.r0 = null;
                barcodeView.q0 = null;
                barcodeView.o0 = null;
                throw new IllegalStateException("containerSize or previewSize is not set yet");
            }
            return true;
        }
        if (what == R.id.zxing_camera_error) {
            Exception error = (Exception) message.obj;
            // Acts only while c is set, and g() runs before the listeners hear of the error.
            if (barcodeView.c != null) {
                barcodeView.g();
                dispatcher.onCameraError(error);
            }
        } else if (what == R.id.zxing_camera_closed) {
            dispatcher.onCameraClosed();
        }
        // Error and closed messages return false, so a Handler also passes them to its own
        // handleMessage.
        return false;
    }
}
