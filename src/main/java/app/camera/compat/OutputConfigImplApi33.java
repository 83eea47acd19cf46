/*
 * Variant whose config is the platform OutputConfiguration itself. Each overridden getter and
 * setter works on it directly, with no data object in between.
 */
package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;

import androidx.core.util.Preconditions;

public final class OutputConfigImplApi33 extends OutputConfigImplApi28 {
    public OutputConfigImplApi33(Object obj) {
        super(obj);
    }

    @Override // app.camera.compat.OutputConfigImpl
    public final Object getOutputConfiguration() {
        // Throws IllegalStateException if config is anything other than an OutputConfiguration.
        Preconditions.checkState(this.config instanceof OutputConfiguration);
        return this.config;
    }

    @Override // app.camera.compat.OutputConfigImpl
    public final void setDynamicRangeProfile(long j) {
        ((OutputConfiguration) getOutputConfiguration()).setDynamicRangeProfile(j);
    }

    @Override // app.camera.compat.OutputConfigImpl
    public final void setMirrorMode(int i) {
        ((OutputConfiguration) getOutputConfiguration()).setMirrorMode(i);
    }

    @Override // app.camera.compat.OutputConfigImpl
    public final void setStreamUseCase(long j) {
        // A value of -1 leaves the configuration's stream use case unchanged; -1 is never passed
        // on.
        if (j == -1) {
            return;
        }
        ((OutputConfiguration) getOutputConfiguration()).setStreamUseCase(j);
    }
}
