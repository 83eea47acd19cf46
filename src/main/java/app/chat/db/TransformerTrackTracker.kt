package app.chat.db

import export.ExportComposition
import export.PendingTrack
import export.SampleExporter
import com.google.common.collect.ImmutableList as FixedList
import androidx.media3.common.util.Assertions as Checks
import android.util.SparseArray
import java.util.ArrayList
import androidx.media3.common.util.Util as MediaUtils

/**
 * Media3 Transformer's per-sequence pending track bookkeeping (the variant-11 tracks of a composition, whether
 * every track's items were added, one sample exporter per track type), which R8 merged into ChatQueries, split
 * out as it stood there. No project file builds ChatQueries from a composition or calls these members, so it
 * stays listed.
 */
class TransformerTrackTracker {

    @JvmField
    var variant: Int = 0

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(variant: Int) {
        this.variant = variant
    }

    constructor(composition: ExportComposition) : this(11) {
        primary = ArrayList<PendingTrack>()
        // One pending track is made per sequence in the composition.
        for (index in 0 until (composition.sequences as FixedList<*>).size) {
            (primary as ArrayList<PendingTrack>).add(PendingTrack())
        }
        secondary = SparseArray<Any>()
        tertiary = SparseArray<Any>()
        quaternary = SparseArray<Any>()
    }

    /**
     * Returns whether every track has a known count and all of its items were added.
     */
    fun isComplete(): Boolean {
        val list = primary as ArrayList<PendingTrack>
        for (track in list) {
            // -1 means a track's item count is not known yet. For example, counts of 2 and -1 give
            // false even when the first track has its 2 items.
            if (track.expectedCount == -1) {
                return false
            }
        }
        for (track in list) {
            if (track.expectedCount != track.items.size) {
                return false
            }
        }
        return true
    }

    /**
     * Adds a SampleExporter. Only one exporter can be added for each track type.
     */
    fun addSampleExporter(handle: Int, exporter: SampleExporter) {
        val values = secondary as SparseArray<SampleExporter>
        // This throws when the handle already has an exporter, so a second exporter never replaces
        // the first.
        Checks.checkState(
            !MediaUtils.contains(values, handle),
            "Exactly one SampleExporter can be added for each track type."
        )
        values.put(handle, exporter)
    }

}
