/*
 * Five callbacks for camera open, stop, close, error and framing changes.
 */
package app.barcode.scan2;

public interface BarcodeEventListener {
    void onCameraClosed();

    void onCameraError(Exception exc);

    void onCameraOpened();

    void onCameraStopped();

    void onFramingUpdated();
}
