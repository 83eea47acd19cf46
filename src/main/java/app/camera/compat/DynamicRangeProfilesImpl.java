/*
 * Adapts a platform DynamicRangeProfiles object to DynamicRangeProfilesSource. It turns the
 * platform's long profile values into sets of CameraX DynamicRange objects through
 * DynamicRangeCompat's tables.
 */
package app.camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import androidx.core.util.Preconditions;

import androidx.camera.core.DynamicRange;

public final class DynamicRangeProfilesImpl implements DynamicRangeProfilesSource {
    public final DynamicRangeProfiles profiles;

    /**
     * The argument must be a DynamicRangeProfiles; any other object makes the cast throw
     * ClassCastException.
     */
    public DynamicRangeProfilesImpl(Object obj) {
        this.profiles = (DynamicRangeProfiles) obj;
    }

    /**
     * Several profiles can map to one range, so the result may be smaller than the input: {64,
     * 128} becomes {DOLBY_VISION_10_BIT}. A profile missing from profileToRange makes checkNotNull
     * throw.
     */
    public static Set<DynamicRange> toDynamicRanges(Set<Long> set) {
        if (set.isEmpty()) {
            return Collections.emptySet();
        }
        HashSet hashSet = new HashSet(set.size());
        for (Long l : set) {
            long longValue = l.longValue();
            DynamicRange dynamicRange = DynamicRangeCompat.profileToRange.get(l);
            Preconditions.checkNotNull(dynamicRange, "Dynamic range profile cannot be converted to a DynamicRange object: " + longValue);
            hashSet.add(dynamicRange);
        }
        return Collections.unmodifiableSet(hashSet);
    }

    @Override // app.camera.compat.DynamicRangeProfilesSource
    public final Set<DynamicRange> getSupportedRanges() {
        return toDynamicRanges(this.profiles.getSupportedProfiles());
    }

    @Override // app.camera.compat.DynamicRangeProfilesSource
    public final DynamicRangeProfiles getDynamicRangeProfiles() {
        return this.profiles;
    }

    @Override // app.camera.compat.DynamicRangeProfilesSource
    public final Set<DynamicRange> getCaptureRequestConstraints(DynamicRange dynamicRange) {
        // Picks the first supported profile for the range. A range that is unsupported or unmapped
        // fails checkArgument with IllegalArgumentException before any constraint query runs.
        Long findSupportedProfile = DynamicRangeCompat.findSupportedProfile(dynamicRange, this.profiles);
        Preconditions.checkArgument(findSupportedProfile != null, "DynamicRange is not supported: " + dynamicRange);
        return toDynamicRanges(this.profiles.getProfileCaptureRequestConstraints(findSupportedProfile.longValue()));
    }
}
