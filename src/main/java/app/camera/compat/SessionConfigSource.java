/*
 * Common contract for holders of session configuration. SessionConfigCompat implements it over a
 * platform SessionConfiguration, and SessionConfigFallback implements it with plain fields.
 */
package app.camera.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import androidx.camera.camera2.internal.compat.params.InputConfigurationCompat;

import java.util.List;
import java.util.concurrent.Executor;

public interface SessionConfigSource {
    /**
     * Returns the platform configuration object, or null where none exists, as in
     * SessionConfigFallback.
     */
    Object getConfiguration();

    Executor getExecutor();

    InputConfigurationCompat getInputConfiguration();

    int getSessionType();

    CameraCaptureSession.StateCallback getStateCallback();

    List getOutputConfigurations();

    void setInputConfiguration(InputConfigurationCompat inputConfigurationCompat);

    void setSessionParameters(CaptureRequest captureRequest);
}
