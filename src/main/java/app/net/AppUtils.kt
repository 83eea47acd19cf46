/*
 * Gathers unrelated helpers: it starts a PDF download on a host activity's lifecycle scope,
 * encodes an OkHttp protocol list, looks up a MessageStatus by its value, checks the VM name,
 * wraps a map as JSON, and implements StringResolver by spacing out characters. Only
 * encodeProtocols calls another member, protocolNames; the other functions stand alone and share
 * no state.
 */
package app.net

import android.app.Activity
import android.content.Context
import app.chat.model2.DeepLink2
import app.document.tasks.ComponentHolder
import app.json.JSObject
import app.message3.MessageStatus
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import okhttp3.Protocol
import okio.Buffer as Buffer2
import app.strings.StringResolver
import host.HostActivity
import org.json.JSONObject

class AppUtils(private val kind: Int) : StringResolver {
    companion object {
        // -------------------------------------------------------------------------
        // PDF handling
        // -------------------------------------------------------------------------

        fun downloadAndOpenPdf(deepLink: DeepLink2, activity: Activity) {
            // The cache file name comes from the link's string hash, so the same link always maps
            // to the same file; hashCode can be negative, which gives names such as "-12345.pdf".
            val token = deepLink.toString().hashCode().toString()
            val filename = token + ".pdf"
            // The display name prefers the sa-filename parameter and falls back to the last path
            // segment of the URI.
            var pdfName = deepLink.params["sa-filename"] as String? ?: deepLink.uri.lastPathSegment
            // A name without the .pdf suffix gets one appended, so "report" becomes "report.pdf".
            if (pdfName == null || !pdfName.endsWith(".pdf")) {
                pdfName += ".pdf"
            }
            // Only a HostActivity supplies the lifecycleScope used below; for any other Activity
            // the function returns without downloading.
            val activity = activity as? HostActivity ?: return
            val interpreter = ComponentHolder.component.cacheDirectory
            val link = deepLink.toString()
            // The download runs in a coroutine tied to the activity's lifecycle, so destroying the
            // activity cancels it, and this function returns without waiting.
            activity.lifecycleScope.launch {
                interpreter.waitForDownload(
                activity,
                link,
                filename,
                pdfName
            ) }
        }

        // -------------------------------------------------------------------------
        // protocolNames / encodeProtocols
        // -------------------------------------------------------------------------

        /** Filters [Protocol.HTTP_1_0] then maps each protocol to its textual name. */
        fun protocolNames(protocols: List<Protocol>): List<String> =
            protocols.filter { it !== Protocol.HTTP_1_0 }.map { it.toString() }

        /**
         * Encodes the given protocol list into a length-prefixed byte string
         * (format: [1-byte length][utf8 name] repeated for each protocol).
         */
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val buffer = Buffer2()
            // Example: [HTTP_1_1, HTTP_2] yields the names "http/1.1" and "h2", encoded as 8, the
            // eight characters of http/1.1, then 2, h, 2, which is twelve bytes.
            for (name in protocolNames(protocols)) {
                // writeByte keeps only the low eight bits of the length, and the length counts
                // characters, which equals the UTF-8 byte count for ASCII names like these.
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            // Reading buffer.size bytes drains the whole buffer into the returned array.
            return buffer.readByteArray(buffer.size)
        }


        /**
         * Returns the first MessageStatus in declaration order whose value equals name, or null
         * when name is null or nothing matches.
         */
        fun fromProtocolName(name: String?): MessageStatus? =
            if (name == null) null
            else MessageStatus.values().find { it.value == name }


        // -------------------------------------------------------------------------
        // Runtime detection
        // -------------------------------------------------------------------------

        fun isDalvikVm(): Boolean {
            // Putting the constant first makes a missing property yield false rather than throw.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        // -------------------------------------------------------------------------
        // mapToJson
        // -------------------------------------------------------------------------

        @JvmStatic
        fun mapToJson(map: Map<*, *>?): String? {
            // A null map gives null; otherwise org.json converts the map, stores it under the key
            // "map" in the JSObject's json, and returns the JSObject's string form.
            if (map != null) {
                // The cast picks the String? constructor overload.
                val jsObject = JSObject(null as String?)
                jsObject.json.put("map", JSONObject(map))
                return jsObject.toString()
            }
            return null
        }
    }

    override fun resolveString(context: Context, text: String): String {
        val joined = StringBuilder()
        // The separator is one space with no prefix or postfix, and a limit of -1 means no
        // truncation, so "abc" becomes "a b c" and the "..." marker is never added.
        text.toCharArray().joinTo(joined, " ", "", "", -1, "...")
        return joined.toString()
    }
}
