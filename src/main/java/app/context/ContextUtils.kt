package app.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import kz.garroro.mobile.GarroroKzApp

/**
 * Reaching the process-wide context from code that holds none.
 *
 * The holder is this object: callers read its [context] (the Application, set in
 * [GarroroKzApp.onCreate]) and cast it to [Context] as they need.
 */
object ContextUtils {

    /** The process-wide context (the Application). */
    val context: Context
        get() = GarroroKzApp.context

    /** The process-wide context as a holder whose value is read on demand. */
    @JvmStatic
    fun appContextHolder(): Lazy<Context> = lazy { context }

    /** Reads the process-wide context, so a use before the Application was created fails here. */
    @JvmStatic
    fun ensureInitialized() {
        GarroroKzApp.context
    }

    /** [ensureInitialized] under the name the merged providers call before reading the current activity. */
    @JvmStatic
    fun prepare() = ensureInitialized()

    /** The activity that [context] is or wraps, or null when it wraps none. */
    @JvmStatic
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    /**
     * The value of the first of [tags] found in [data], read as BER-TLV (EMV): each tag is the int
     * of its tag bytes (0x57, 0x9F6B), searched in the order given, depth first through constructed
     * elements. Null when none is found or [data] is null.
     */
    @JvmStatic
    fun findTagValue(data: ByteArray?, vararg tags: Int): ByteArray? {
        if (data == null) return null
        for (tag in tags) {
            findTlv(data, 0, data.size, tag)?.let { return it }
        }
        return null
    }

    private fun findTlv(data: ByteArray, from: Int, to: Int, wanted: Int): ByteArray? {
        var i = from
        while (i < to) {
            val first = data[i].toInt() and 0xFF
            // 00 and FF fill the space between elements.
            if (first == 0x00 || first == 0xFF) {
                i++
                continue
            }
            var tag = first
            i++
            if (first and 0x1F == 0x1F) {
                // Later tag bytes follow while bit 8 is set.
                while (i < to) {
                    val next = data[i].toInt() and 0xFF
                    tag = (tag shl 8) or next
                    i++
                    if (next and 0x80 == 0) break
                }
            }
            if (i >= to) return null
            var length = data[i].toInt() and 0xFF
            i++
            if (length and 0x80 != 0) {
                val count = length and 0x7F
                if (i + count > to) return null
                length = 0
                repeat(count) {
                    length = (length shl 8) or (data[i].toInt() and 0xFF)
                    i++
                }
            }
            if (length < 0 || i + length > to) return null
            if (tag == wanted) return data.copyOfRange(i, i + length)
            // A constructed element (bit 6 of its first tag byte) holds further elements.
            if (first and 0x20 != 0) {
                findTlv(data, i, i + length, wanted)?.let { return it }
            }
            i += length
        }
        return null
    }
}
