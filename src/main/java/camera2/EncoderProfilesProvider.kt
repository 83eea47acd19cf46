/*
 * Builds a quality map (DialogClickListener) for each dynamic range the camera supports, then
 * answers profile, quality and size lookups from those maps. The constructor chains
 * CompositeHelper and EntityConverters over the camera's encoder profiles provider, wraps the
 * chain in DsInputHolder when a 10-bit range of format 3 is supported, and feeds the result into
 * one ProfileSource that every map shares. Every public lookup goes through getQualityMap. Fully
 * specified ranges are read from profilesByRange. Any other range is matched against the supported
 * ranges once, and the outcome, including null, is cached in fallbackProfilesByRange.
 */
package camera2

import android.util.Size
import app.timeline.Source
import app.timeline.SourceConfig
import app.sql.CoroutineSuspendedMarker
import androidx.camera.core.DynamicRange
import app.core2.CompositeHelper
import app.filter.ProfileSource
import app.profiles.EncoderProfiles
import app.fragment3.DsInputHolder
import app.segment.SegmentFactory
import app.size.SizeConstants
import groups.EntityConverters
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

/** Resolves the supported qualities and encoder profiles of a camera for each dynamic range. */
public class EncoderProfilesProvider
constructor(cameraInfo: SourceConfig) : BeanScope {

    // Filled only in init, and only with supported ranges whose quality map has at least one
    // quality.
    val profilesByRange =
        HashMap<DynamicRange, DialogClickListener?>()
    // Keyed by the requested range, not by the matched one. A null value records a failed match,
    // which is why getQualityMap tests containsKey instead of checking for null.
    val fallbackProfilesByRange =
        HashMap<DynamicRange, DialogClickListener?>()

    /**
     * The [ProfileSource] that backs the quality map of every dynamic range.
     */
    val profileSource: ProfileSource


    init {
        val profilesProvider = cameraInfo.getEncoderProfilesProvider()

        // The same segments object is shared by CompositeHelper, EntityConverters and
        // ProfileSource.
        val databaseFactory = SegmentFactory.segments

        val composite = CompositeHelper(cameraInfo, profilesProvider, databaseFactory)
        val profileProxySource = EntityConverters(composite, databaseFactory)

        // Wrap the source when a 10-bit dynamic range of format 3 is supported.
        val modifier: Source = if (cameraInfo.getSupportedDynamicRanges().any { it.format.equals(3) &&
                it.bitDepth == 10
        }) {
            DsInputHolder(profileProxySource)
        } else {
            profileProxySource
        }

        // Keep a quality map for each dynamic range that has supported qualities.
        profileSource = ProfileSource(
            cameraInfo,
            modifier,
            databaseFactory
        )
        // Each range gets its own EntityConverters and map, but all of them read the single
        // profileSource.
        cameraInfo.getSupportedDynamicRanges().forEach { dynamicRange ->
            val qualityMap = DialogClickListener(
                EntityConverters(
                    profileSource, dynamicRange
                )
            )
            // A range with no qualities is left out, so getQualityMap returns null for a fully
            // specified request of that range.
            if (ArrayList(qualityMap.profilesByQuality.keys).isNotEmpty()) {
                profilesByRange[dynamicRange] = qualityMap
            }
        }

        cameraInfo.validate()
    }

    // Returns null when the range cannot be resolved or when the map has no profiles for that
    // quality.
    override fun getProfiles(quality: Quality,
        dynamicRange: DynamicRange): EncoderProfiles? {
        return getQualityMap(dynamicRange)?.profilesFor(quality)
    }

    // Returns a new list on every call, so callers can change it without touching the map. The
    // list is empty when the range cannot be resolved.
    override fun getSupportedQualities(
        dynamicRange: DynamicRange
    ): ArrayList<Quality> {
        val qualityMap = getQualityMap(dynamicRange) ?: return ArrayList()
        return ArrayList(qualityMap.profilesByQuality.keys)
    }

    // Returns null when the range cannot be resolved or when no size yields a quality other than
    // NONE.
    override fun getProfilesForSize(
        size: Size,
        dynamicRange: DynamicRange
    ): EncoderProfiles? {
        var encoderProfiles: EncoderProfiles? = null
        val qualityMap = getQualityMap(dynamicRange)
        if (qualityMap != null) {
            val sizeMap = qualityMap.qualitiesBySize
            val defaultSize = SizeConstants.DEFAULT_SIZE
            // Prefer the nearest size at or above the requested one, else the nearest below it.
            val ceiling = sizeMap.ceilingEntry(size)
            // In the map's key order, a size between two keys takes the higher key's quality. A
            // size above every key falls back to the highest key through floorEntry.
            val value = if (ceiling != null) {
                ceiling.value
            } else {
                sizeMap.floorEntry(size)?.value
            }
            val quality = value ?: Quality.NONE
            Objects.toString(quality)
            Objects.toString(size)
            // Because the map listed this quality, missing profiles are treated as a broken
            // invariant and throw AssertionError instead of returning null.
            if (quality !== Quality.NONE) {
                encoderProfiles = qualityMap.profilesFor(quality)
                    ?: throw AssertionError("Camera advertised available quality but did not produce EncoderProfiles for advertised quality.")
            }
        }
        return encoderProfiles
    }

    /**
     * Returns the [DialogClickListener] for the requested [DynamicRange] or `null` if
     * the requested DynamicRange does not have EncoderProfiles or cannot be resolved from the
     * available dynamic ranges.
     */
    fun getQualityMap(
        dynamicRange: DynamicRange
    ): DialogClickListener? {
        // Fully specified ranges are looked up directly and never cached. An unsupported one
        // yields null.
        return if (dynamicRange.isFullySpecified()) {
            profilesByRange[dynamicRange]
        } else {
            if (fallbackProfilesByRange.containsKey(dynamicRange)) {
                fallbackProfilesByRange[dynamicRange]
            } else {
                var qualityMap: DialogClickListener? = null
                val supportedRanges = profilesByRange.keys
                val resolvedDynamicRange = if (dynamicRange.isFullySpecified()) {
                    if (supportedRanges.contains(dynamicRange)) dynamicRange else null
                } else {
                    // Takes the first matching supported range in the HashMap's iteration order,
                    // which is unspecified when several ranges match.
                    supportedRanges.find { supportedDynamicRange: DynamicRange ->
                        CoroutineSuspendedMarker.checkState(
                            "Fully specified range is not actually fully specified.",
                            supportedDynamicRange.isFullySpecified()
                        )

                        // A requested bit depth of 0 matches any depth. Any other value must be
                        // equal, so a 10-bit request skips an 8-bit range.
                        if (dynamicRange.bitDepth != 0 &&
                            dynamicRange.bitDepth != supportedDynamicRange.bitDepth) {
                            return@find false
                        }
                        CoroutineSuspendedMarker.checkState(
                            "Fully specified range is not actually fully specified.",
                            supportedDynamicRange.isFullySpecified()
                        )

                        val format = dynamicRange.format
                        // Format 0 matches any format. Format 2 matches any format except 1. Any
                        // other format must match exactly. Example: a request with format 2
                        // accepts a supported range of format 3 and rejects one of format 1.
                        if (format != 0 &&
                            (format != 2 || supportedDynamicRange.format == 1) &&
                            format != supportedDynamicRange.format) {
                            return@find false
                        }
                        true
                    }
                }

                // The matched range only decides whether a map is built. The new map is built with
                // the requested range over the shared profileSource.
                if (resolvedDynamicRange != null) {
                    qualityMap = profileSource.let {
                        DialogClickListener(
                            EntityConverters(
                                it, dynamicRange
                            )
                        )
                    }
                }
                // A null outcome is cached too, so a range that found no match is not searched
                // again.
                fallbackProfilesByRange[dynamicRange] = qualityMap
                qualityMap
            }
        }
    }
}
