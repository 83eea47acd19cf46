package app.remoteconfig

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import app.backend.TransportContextBuilder
import app.carousel.QueryFunction
import com.google.common.base.Function as Transformer
import app.media.MediaSample
import app.priority.PriorityCodes
import app.proto.StoredMessage
import app.providers2.ValueMapper
import app.subtitle.TimedCues
import androidx.media3.common.text.Cue as Caption
import app.transport.TransportContexts
import com.google.protobuf.f_2
import com.google.protobuf.p_2
import java.io.IOException
import java.util.ArrayList

/**
 * The library value mappers that R8 merged into FeatureDispatcher (type 7 the Media3 sample, 15 the
 * datatransport store's transport contexts query, 16 a protobuf message's bytes, 17 and 18 the
 * Media3 cue bundles, the others the Media3 cues' start time), split out as they stood there. No
 * project file builds FeatureDispatcher with these types or reaches this member, so it stays
 * listed.
 */
class StoredValueMappers(
    @JvmField val type: Int,
) : QueryFunction, Transformer<Any?, Any?>, ValueMapper {

    override fun apply(input: Any?): Any? {
        return when(type){
            7-> input as MediaSample?
            15-> {
                val database = input as SQLiteDatabase
                // DISTINCT with the events join yields each transport context once, and only if at
                // least one event references it.
                val rawQuery = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf())
                // The cursor is closed in finally, so a row that fails to convert still releases
                // it.
                try {
                    val arrayList = ArrayList<Any?>()
                    while (rawQuery.moveToNext()) {
                        val builder: TransportContextBuilder = TransportContexts.builder()
                        builder.setBackendName(rawQuery.getString(1))
                        builder.priority = PriorityCodes.fromValue(rawQuery.getInt(2))
                        val string = rawQuery.getString(3)
                        // A null extras column stays null. Otherwise the stored text is
                        // Base64-decoded with default flags.
                        builder.extras = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.build())
                    }
                    return arrayList
                } finally {
                    rawQuery.close()
                }
            }
            16-> {
                // The array is sized from h(null) before writing. Any nonzero difference against
                // output.f afterwards raises IllegalStateException instead of returning a partly
                // filled array.
                val options: p_2 = input as StoredMessage
                return try {
                    val size = options.h(null)
                    val byteArray = ByteArray(size)
                    val output = f_2(byteArray, size)
                    options.i(output)
                    if (size - output.f == 0) {
                        byteArray
                    } else {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                } catch (e: IOException) {
                    throw RuntimeException(
                        "Serializing " + StoredMessage::class.java.name + " to a byte array threw an IOException (should never happen).",
                        e
                    )
                }
            }
            // Reverse of type 18: the subtitle cue back from its bundle.
            17-> Caption.fromBundle(input as Bundle)
            // A subtitle cue as a bundle, its bitmap as PNG bytes, which type 17 reads back.
            18-> (input as Caption).toSerializableBundle()
            else -> {
                // Any type not matched above must be TimedCues. The unset time comes back as 0,
                // any other time unchanged.
                val cues = (input as TimedCues)
                val timestamp = cues.timeUs
                // -9223372036854775807 marks an unset time.
                if (timestamp == -9223372036854775807L) 0L else timestamp
            }
        }
    }
}
