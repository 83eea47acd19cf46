/*
 * Abstracts dynamic range queries, so callers work the same way whether platform profiles exist or
 * only SDR is assumed.
 */
package app.camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Set;

import androidx.camera.core.DynamicRange;

public interface DynamicRangeProfilesSource {
    Set getCaptureRequestConstraints(DynamicRange dynamicRange);

    DynamicRangeProfiles getDynamicRangeProfiles();

    Set getSupportedRanges();
}
