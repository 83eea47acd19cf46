/*
 * Variant whose config is an OutputConfigDataApi28. The physical camera id goes straight onto the
 * platform OutputConfiguration, not into the data object.
 */
package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;

import androidx.core.util.Preconditions;

public class OutputConfigImplApi28 extends OutputConfigImpl {
    public OutputConfigImplApi28(Object obj) {
        super(obj);
    }

    @Override // app.camera.compat.OutputConfigImpl
    public Object getOutputConfiguration() {
        Preconditions.checkState(this.config instanceof OutputConfigDataApi28);
        return ((OutputConfigDataApi28) this.config).outputConfiguration;
    }

    @Override // app.camera.compat.OutputConfigImpl
    public final String getPhysicalCameraId() {
        // Always null here, even after setPhysicalCameraId, because the id is stored on the
        // configuration and never read back.
        return null;
    }

    @Override // app.camera.compat.OutputConfigImpl
    public void setDynamicRangeProfile(long j) {
        ((OutputConfigDataApi28) this.config).dynamicRangeProfile = j;
    }

    @Override // app.camera.compat.OutputConfigImpl
    public final void setPhysicalCameraId(String str) {
        ((OutputConfiguration) getOutputConfiguration()).setPhysicalCameraId(str);
    }
}
