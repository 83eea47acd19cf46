package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.Objects;

/**
 * What OutputConfigImplApi28 (API 28 to 32) keeps about one camera output: the platform
 * configuration, which holds the physical camera id itself from API 28, and the dynamic range
 * profile, which it cannot hold before API 33. Two holders are equal when both are.
 */
public final class OutputConfigDataApi28 {
    public final OutputConfiguration outputConfiguration;
    public long dynamicRangeProfile = 1L;

    public OutputConfigDataApi28(OutputConfiguration outputConfiguration) {
        this.outputConfiguration = outputConfiguration;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OutputConfigDataApi28)) {
            return false;
        }
        OutputConfigDataApi28 other = (OutputConfigDataApi28) obj;
        return Objects.equals(outputConfiguration, other.outputConfiguration)
                && dynamicRangeProfile == other.dynamicRangeProfile;
    }

    @Override
    public int hashCode() {
        return Objects.hash(outputConfiguration, dynamicRangeProfile);
    }
}
