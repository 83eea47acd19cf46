/*
 * Base wrapper that reaches a camera2 OutputConfiguration through an opaque config object. At this
 * level, config must be an OutputConfigData that holds the configuration, the physical camera id
 * and the dynamic range profile. Subclasses change what config holds and where the setters write.
 */
package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

import androidx.core.util.Preconditions;

public class OutputConfigImpl {
    /**
     * equals and hashCode depend only on this object, so two wrappers around equal data compare
     * equal.
     */
    public final Object config;

    public OutputConfigImpl(Object obj) {
        this.config = obj;
    }

    public Object getOutputConfiguration() {
        // Throws IllegalStateException when config is not an OutputConfigData.
        Preconditions.checkState(this.config instanceof OutputConfigData);
        return ((OutputConfigData) this.config).outputConfiguration;
    }

    public String getPhysicalCameraId() {
        return ((OutputConfigData) this.config).physicalCameraId;
    }

    public final Surface getSurface() {
        return ((OutputConfiguration) getOutputConfiguration()).getSurface();
    }

    public void setDynamicRangeProfile(long j) {
        ((OutputConfigData) this.config).dynamicRangeProfile = j;
    }

    /**
     * Does nothing here; OutputConfigImplApi33 writes the mode onto the configuration.
     */
    public void setMirrorMode(int i) {
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof OutputConfigImpl)) {
            return false;
        }
        return Objects.equals(this.config, ((OutputConfigImpl) obj).config);
    }

    public void setPhysicalCameraId(String str) {
        ((OutputConfigData) this.config).physicalCameraId = str;
    }

    public void setStreamUseCase(long j) {
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.config.hashCode();
    }
}
