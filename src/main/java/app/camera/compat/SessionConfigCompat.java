/*
 * Wraps a platform SessionConfiguration. It builds that configuration from the caller's output
 * configurations, then exposes its outputs again as OutputConfigurationCompat objects. Getters and
 * setters pass straight through to the platform object, and equality and hashing use that object
 * alone. outputConfigs is computed once in the constructor, so it shows the session's outputs as
 * they were at construction.
 */
package app.camera.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import androidx.camera.camera2.internal.compat.params.InputConfigurationCompat;

public final class SessionConfigCompat implements SessionConfigSource {
    /**
     * Unmodifiable. Entries line up with the session's output list and may be null where the
     * session reported a null configuration.
     */
    public final List outputConfigs;
    public final SessionConfiguration sessionConfiguration;

    public SessionConfigCompat(ArrayList arrayList, Executor executor, CameraCaptureSession.StateCallback stateCallback) {
        // OutputConfigUtil turns the compat list into platform configurations, and the session
        // type is fixed at 0.
        this.sessionConfiguration = new SessionConfiguration(0, OutputConfigUtil.toOutputConfigurations(arrayList), executor, stateCallback);
        List<OutputConfiguration> outputConfigurations = this.sessionConfiguration.getOutputConfigurations();
        ArrayList arrayList2 = new ArrayList(outputConfigurations.size());
        for (OutputConfiguration outputConfiguration : outputConfigurations) {
            OutputConfigurationCompat outputConfigurationCompat = null;
            if (outputConfiguration != null) {
                // Each platform configuration is wrapped again using the same SDK-based choice as
                // OutputConfigurationCompat's surface constructor, so the kind of impl matches
                // what that constructor builds.
                outputConfigurationCompat = new OutputConfigurationCompat(Build.VERSION.SDK_INT >= 33 ? new OutputConfigImplApi33(outputConfiguration) : Build.VERSION.SDK_INT >= 28 ? new OutputConfigImplApi28(new OutputConfigDataApi28(outputConfiguration)) : new OutputConfigImpl(new OutputConfigData(outputConfiguration)));
            }
            arrayList2.add(outputConfigurationCompat);
        }
        this.outputConfigs = Collections.unmodifiableList(arrayList2);
    }

    @Override // app.camera.compat.SessionConfigSource
    public final Object getConfiguration() {
        return this.sessionConfiguration;
    }

    @Override // app.camera.compat.SessionConfigSource
    public final InputConfigurationCompat getInputConfiguration() {
        return InputConfigurationCompat.wrap(this.sessionConfiguration.getInputConfiguration());
    }

    @Override // app.camera.compat.SessionConfigSource
    public final Executor getExecutor() {
        return this.sessionConfiguration.getExecutor();
    }

    @Override // app.camera.compat.SessionConfigSource
    public final void setInputConfiguration(InputConfigurationCompat inputConfigurationCompat) {
        // The argument must be non-null, because unwrap is called on it. Its unwrapped value must
        // be an InputConfiguration, or the cast fails.
        this.sessionConfiguration.setInputConfiguration((InputConfiguration) inputConfigurationCompat.unwrap());
    }

    @Override // app.camera.compat.SessionConfigSource
    public final int getSessionType() {
        return this.sessionConfiguration.getSessionType();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof SessionConfigCompat)) {
            return false;
        }
        // Two wrappers are equal when their platform configurations are equal. outputConfigs is
        // not compared separately, because it comes from that same object.
        return Objects.equals(this.sessionConfiguration, ((SessionConfigCompat) obj).sessionConfiguration);
    }

    @Override // app.camera.compat.SessionConfigSource
    public final CameraCaptureSession.StateCallback getStateCallback() {
        return this.sessionConfiguration.getStateCallback();
    }

    @Override // app.camera.compat.SessionConfigSource
    public final List getOutputConfigurations() {
        return this.outputConfigs;
    }

    @Override // app.camera.compat.SessionConfigSource
    public final void setSessionParameters(CaptureRequest captureRequest) {
        this.sessionConfiguration.setSessionParameters(captureRequest);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.sessionConfiguration.hashCode();
    }
}
