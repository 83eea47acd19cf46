/*
 * Bundles unrelated roles in one class, and what zza() returns depends on a type code set at
 * construction. It serves as a DynamiteModule version provider by passing remote and local lookups
 * to DynamiteModule. It also creates the logger Room database as a shared singleton and rewrites
 * punctuation in text to string resources. The extractor-style overrides track, setTimeline,
 * endTracks and seekMap all throw UnsupportedOperationException.
 */
package app.model.currency

import android.content.Context
import androidx.room.Room
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzos
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpf
import app.blocks3.Component
import kz.garroro.kb_logger.impl.db.LoggerDatabase
import androidx.media3.extractor.ExtractorOutput as ChannelManager
import androidx.media3.common.Timeline
import androidx.media3.extractor.TrackOutput
import app.strings.StringResolver
import com.google.android.gms.dynamite.DynamiteModule as ResourceLookup
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions as VersionProvider
import androidx.media3.extractor.SeekMap

public class LoggingHelper : VersionProvider, ChannelManager, StringResolver, Component {
    companion object {
        @JvmStatic
        fun isOutOfRange(first: Int, second: Int): Boolean {
            // True when the two values differ by more than one, in either direction: 3 and 5
            // differ by 2, so true, while 3 and 4 differ by 1, so false.
            return Math.abs(first - second) > 1
        }
    }

    val type: Int
    constructor(type: Int) {
        this.type = type
    }


    override fun zza(): Any? {
        // Codes 8 through 20 each select a different static getter, grouped into nested whens for
        // 8 to 12 and 15 to 17, and every other code, negatives included, takes the final branch.
        // Results for 9, 16, 18 and the final branch are converted to Int, and the rest are
        // returned as they come.
        return when (type) {
            in 8..12 -> when (type) {
                8 -> zzoy.zzk()
                9 -> zznu.zzas().toInt()
                10 -> zznu.zzbe()
                11 -> zznu.zzac()
                else -> zznu.zzt()
            }

            13 -> zznu.zzaz()
            14 -> zzot.zzf()
            in 15..17 -> when (type) {
                15 -> zznu.zzbc()
                16 -> zznu.zzi().toInt()
                else -> zzoy.zzg()
            }

            18 -> zznu.zzap().toInt()
            19 -> zzos.zza()
            20 -> zzpf.zzb()
            else -> zznu.zzao().toInt()
        }
    }

    override fun track(id: Int, trackType: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    // Creates the shared logger database on first use
    internal fun getDatabase(context: Context): LoggerDatabase {
        synchronized(this) {
            // The check and the build both happen under the lock on this object, so calls through
            // the same helper create the database at most once. Later calls return the stored
            // INSTANCE.
            var database = LoggerDatabase.INSTANCE
            if (database == null) {
                val builder = Room.databaseBuilder(context, LoggerDatabase::class.java, "kb-logger-database")
                builder.c()
                database = builder.build()
                LoggerDatabase.INSTANCE = database
            }
            return database
        }
    }

    // IVersions' remote version (zzb), read through DynamiteModule as its own policy does.
    override fun zzb(context: Context, str: String, flag: Boolean): Int {
        return ResourceLookup.zza(context, str, flag)
    }

    override fun setTimeline(timeline: Timeline) {
        throw UnsupportedOperationException()
    }

    // IVersions' local version (zza).
    override fun zza(context: Context, str: String): Int {
        return ResourceLookup.getLocalVersion(context, str)
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    // Like track and endTracks, this object takes no seek map.
    override fun seekMap(seekMap: SeekMap) {
        throw UnsupportedOperationException()
    }

    // Replaces punctuation symbols with their string resources
    override fun resolveString(context: Context, text: String): String {
        // The table is rebuilt on every call, and all 30 strings are read from resources each
        // time.
        val maps = mapOf(
            Pair<String, String>(",", context.getString(2131952997)),
            Pair<String, String>(".", context.getString(2131952998)),
            Pair<String, String>("!", context.getString(2131953001)),
            Pair<String, String>("@", context.getString(2131952989)),
            Pair<String, String>("%", context.getString(2131953010)),
            Pair<String, String>("=", context.getString(2131953000)),
            Pair<String, String>("(", context.getString(2131953008)),
            Pair<String, String>(")", context.getString(2131952994)),
            Pair<String, String>("#", context.getString(2131953003)),
            Pair<String, String>("&", context.getString(2131952986)),
            Pair<String, String>(":", context.getString(2131952996)),
            Pair<String, String>(";", context.getString(2131953013)),
            Pair<String, String>("'", context.getString(2131952987)),
            Pair<String, String>("\"", context.getString(2131952999)),
            Pair<String, String>("-", context.getString(2131953004)),
            Pair<String, String>("/", context.getString(2131953014)),
            Pair<String, String>("\\", context.getString(2131952990)),
            Pair<String, String>("<", context.getString(2131953005)),
            Pair<String, String>(">", context.getString(2131953002)),
            Pair<String, String>("?", context.getString(2131953012)),
            Pair<String, String>("[", context.getString(2131953009)),
            Pair<String, String>("]", context.getString(2131952995)),
            Pair<String, String>("{", context.getString(2131953007)),
            Pair<String, String>("}", context.getString(2131952993)),
            Pair<String, String>("_", context.getString(2131953018)),
            Pair<String, String>("+", context.getString(2131953011)),
            Pair<String, String>("*", context.getString(2131952988)),
            Pair<String, String>("~", context.getString(2131953017)),
            Pair<String, String>("`", context.getString(2131952991)),
            Pair<String, String>("^", context.getString(2131952992))
        ).entries.iterator()

        var str: String = text
        // mapOf keeps insertion order, so replacements run from comma to caret on the running
        // result, and a resource text that contains a later key is rewritten again. Matching is
        // case-sensitive. For example "a,b" becomes "a" plus the comma's string plus "b", and
        // empty text comes back empty.
        while (maps.hasNext()) {
            val next = maps.next()
            str = str.replace(next.key, next.value, false)
        }
        return str

    }

}
