/*
 * Holds session settings in plain fields when no platform SessionConfiguration is built. The
 * fields are the output list, executor, state callback and an optional input configuration.
 * getConfiguration returns null, the session type is 0, and session parameters are ignored.
 * Equality and hashing cover only the input configuration and the outputs.
 */
package app.camera.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import androidx.camera.camera2.internal.compat.params.InputConfigurationCompat;

public final class SessionConfigFallback implements SessionConfigSource {
    /**
     * Null until setInputConfiguration is called. It is the only field that can change after
     * construction.
     */
    public InputConfigurationCompat inputConfig = null;
    public final Executor executor;
    public final List outputConfigs;
    public final CameraCaptureSession.StateCallback stateCallback;

    public SessionConfigFallback(ArrayList arrayList, Executor executor, CameraCaptureSession.StateCallback stateCallback) {
        // The list is copied, so later changes to the caller's list do not reach this object.
        this.outputConfigs = Collections.unmodifiableList(new ArrayList(arrayList));
        this.stateCallback = stateCallback;
        this.executor = executor;
    }

    @Override // app.camera.compat.SessionConfigSource
    public final Object getConfiguration() {
        return null;
    }

    @Override // app.camera.compat.SessionConfigSource
    public final InputConfigurationCompat getInputConfiguration() {
        return this.inputConfig;
    }

    @Override // app.camera.compat.SessionConfigSource
    public final Executor getExecutor() {
        return this.executor;
    }

    @Override // app.camera.compat.SessionConfigSource
    public final void setInputConfiguration(InputConfigurationCompat inputConfigurationCompat) {
        this.inputConfig = inputConfigurationCompat;
    }

    @Override // app.camera.compat.SessionConfigSource
    public final int getSessionType() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfigFallback)) {
            return false;
        }
        SessionConfigFallback sessionConfigFallback = (SessionConfigFallback) obj;
        // The executor and state callback are not compared, so two sessions that differ only in
        // those are equal.
        if (!Objects.equals(this.inputConfig, sessionConfigFallback.inputConfig) || this.outputConfigs.size() != sessionConfigFallback.outputConfigs.size()) {
            return false;
        }
        for (int i = 0; i < this.outputConfigs.size(); i++) {
            // Outputs must match position by position; the same outputs in another order make the
            // sessions unequal.
            if (!((OutputConfigurationCompat) this.outputConfigs.get(i)).equals(sessionConfigFallback.outputConfigs.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override // app.camera.compat.SessionConfigSource
    public final CameraCaptureSession.StateCallback getStateCallback() {
        return this.stateCallback;
    }

    @Override // app.camera.compat.SessionConfigSource
    public final List getOutputConfigurations() {
        return this.outputConfigs;
    }

    @Override // app.camera.compat.SessionConfigSource
    public final void setSessionParameters(CaptureRequest captureRequest) {
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each (x << 5) - x equals x * 31. For an empty output list (hash 1) and no input: 1 ^ 31
        // = 30, 30 * 31 = 930, 0 ^ 930 = 930, and 930 * 31 = 28830.
        int iHashCode = this.outputConfigs.hashCode() ^ 31;
        InputConfigurationCompat inputConfigurationCompat = this.inputConfig;
        // A null input configuration contributes 0.
        int iHashCode2 = (inputConfigurationCompat == null ? 0 : inputConfigurationCompat.unwrap().hashCode()) ^ ((iHashCode << 5) - iHashCode);
        return (iHashCode2 << 5) - iHashCode2;
    }
}
