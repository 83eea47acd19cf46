/*
 * Keeps a two-way mapping between camera2 dynamic range profile values and CameraX DynamicRange
 * objects. The static block fills both maps once. findSupportedProfile then uses the mapping to
 * pick a profile the device supports for a requested range. profileToRange is many-to-one: each
 * Dolby Vision range owns four profile values, and each of the other four ranges owns one.
 * rangeToProfiles lists the candidates for each range, in the order findSupportedProfile checks
 * them.
 */
package app.camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.camera.core.DynamicRange;

public abstract class DynamicRangeCompat {
    /**
     * Every key is distinct, so no put overwrites an earlier one. DynamicRangeProfilesImpl reads
     * this map to turn sets of profiles into sets of ranges.
     */
    public static final HashMap<Long, DynamicRange> profileToRange = new HashMap<>();
    public static final HashMap<DynamicRange, List<Long>> rangeToProfiles = new HashMap<>();

    static {
        profileToRange.put(1L, DynamicRange.SDR);
        rangeToProfiles.put(DynamicRange.SDR, Collections.singletonList(1L));
        profileToRange.put(2L, DynamicRange.HDR10_10_BIT);
        rangeToProfiles.put(profileToRange.get(2L), Collections.singletonList(2L));
        profileToRange.put(4L, DynamicRange.HLG_10_BIT);
        rangeToProfiles.put(DynamicRange.HLG_10_BIT, Collections.singletonList(4L));
        profileToRange.put(8L, DynamicRange.HDR10_PLUS_10_BIT);
        rangeToProfiles.put(DynamicRange.HDR10_PLUS_10_BIT, Collections.singletonList(8L));
        // The order of this list is the search order. For DOLBY_VISION_10_BIT, 64 is tried first,
        // then 128, 16 and 32.
        List<Long> dolbyAProfiles = Arrays.asList(64L, 128L, 16L, 32L);
        for (Long l : dolbyAProfiles) {
            profileToRange.put(l, DynamicRange.DOLBY_VISION_10_BIT);
        }
        rangeToProfiles.put(DynamicRange.DOLBY_VISION_10_BIT, dolbyAProfiles);
        List<Long> dolbyBProfiles = Arrays.asList(1024L, 2048L, 256L, 512L);
        for (Long l : dolbyBProfiles) {
            profileToRange.put(l, DynamicRange.DOLBY_VISION_8_BIT);
        }
        rangeToProfiles.put(DynamicRange.DOLBY_VISION_8_BIT, dolbyBProfiles);
    }

    /**
     * Returns the first profile in the range's candidate list that the device reports. Returns
     * null when the range has no entry or when none of its candidates is supported.
     * dynamicRangeProfiles must be non-null.
     */
    public static Long findSupportedProfile(DynamicRange dynamicRange, DynamicRangeProfiles dynamicRangeProfiles) {
        List<Long> profileList = rangeToProfiles.get(dynamicRange);
        if (profileList == null) {
            return null;
        }
        Set<Long> supportedProfiles = dynamicRangeProfiles.getSupportedProfiles();
        Iterator<Long> it = profileList.iterator();
        while (it.hasNext()) {
            Long next = it.next();
            if (supportedProfiles.contains(next)) {
                return next;
            }
        }
        return null;
    }
}
