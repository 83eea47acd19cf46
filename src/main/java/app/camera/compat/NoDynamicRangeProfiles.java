/*
 * Answers dynamic range queries when no platform profile data exists, and reports SDR as the only
 * range.
 */
package app.camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.Set;

import app.ui.widget.WidgetBinder;

import androidx.camera.core.DynamicRange;

import androidx.core.util.Preconditions;

public final class NoDynamicRangeProfiles implements DynamicRangeProfilesSource {
    /**
     * A shared WidgetBinder built around one new instance of this class, with the value 5.
     */
    public static final WidgetBinder INSTANCE = new WidgetBinder(new NoDynamicRangeProfiles(), 5);
    public static final Set<DynamicRange> SUPPORTED_DYNAMIC_RANGES = Collections.singleton(DynamicRange.SDR);

    @Override // app.camera.compat.DynamicRangeProfilesSource
    public final Set<DynamicRange> getSupportedRanges() {
        return SUPPORTED_DYNAMIC_RANGES;
    }

    @Override // app.camera.compat.DynamicRangeProfilesSource
    public final DynamicRangeProfiles getDynamicRangeProfiles() {
        // Always null, so callers of this source must cope with having no platform profiles
        // object.
        return null;
    }

    @Override // app.camera.compat.DynamicRangeProfilesSource
    public final Set<DynamicRange> getCaptureRequestConstraints(DynamicRange dynamicRange) {
        // Any range other than SDR, null included, fails with IllegalArgumentException. SDR is
        // constrained only to itself.
        Preconditions.checkArgument(DynamicRange.SDR.equals(dynamicRange), "DynamicRange is not supported: " + dynamicRange);
        return SUPPORTED_DYNAMIC_RANGES;
    }
}
