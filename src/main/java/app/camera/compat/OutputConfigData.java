package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.Objects;

/**
 * What OutputConfigImpl (below API 28) keeps about one camera output: the platform
 * configuration, plus the physical camera id and dynamic range profile, which that API level
 * cannot set on the configuration itself. Two holders are equal when all three are.
 */
public final class OutputConfigData {
    public final OutputConfiguration outputConfiguration;
    public String physicalCameraId;
    public long dynamicRangeProfile = 1L;

    public OutputConfigData(OutputConfiguration outputConfiguration) {
        this.outputConfiguration = outputConfiguration;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OutputConfigData)) {
            return false;
        }
        OutputConfigData other = (OutputConfigData) obj;
        return Objects.equals(outputConfiguration, other.outputConfiguration)
                && dynamicRangeProfile == other.dynamicRangeProfile
                && Objects.equals(physicalCameraId, other.physicalCameraId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(outputConfiguration, physicalCameraId, dynamicRangeProfile);
    }
}
