/*
 * Holds the settings of a SIP registration request and turns them into two forms. getBody,
 * required by AnalyticsListener, builds a JSON body with snake_case keys. writeToParcel flattens
 * every field into a Parcel so the CREATOR can rebuild the object. In the parcel, each nullable
 * non-string field starts with a 0 when it is null, and getFallbackBody always returns null.
 */
package sip

import android.os.Parcel
import android.os.Parcelable
import app.coroutine.resume.ParcelUtils
import app.json.JSObject
import app.json.JsonUtils
import app.sdp.message.AnalyticsListener
import app.model.CommonHelpers
import org.json.JSONObject
import java.math.BigDecimal

class SipRegistrationRequest(
    @JvmField val request: String,
    @JvmField val type: String?,
    @JvmField val sendRegister: Boolean?,
    @JvmField val forceUdp: Boolean?,
    @JvmField val forceTcp: Boolean?,
    @JvmField val useSips: Boolean?,
    @JvmField val rfc2543Cancel: Boolean?,
    @JvmField val username: String?,
    @JvmField val secret: String?,
    @JvmField val ha1Secret: String?,
    @JvmField val authUser: String?,
    @JvmField val displayName: String?,
    @JvmField val userAgent: String?,
    @JvmField val proxy: String?,
    @JvmField val outboundProxy: String?,
    @JvmField val headers: LinkedHashMap<String, String>?,
    @JvmField val headerList: ArrayList<Map<String, String?>?>?,
    @JvmField val incomingHeaderPrefixes: ArrayList<String?>?,
    @JvmField val refresh: Boolean?,
    @JvmField val masterId: BigDecimal?,
    @JvmField val registerTtl: Int?,
) : AnalyticsListener, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SipRegistrationRequest> = ParcelableFactory(7) as Parcelable.Creator<SipRegistrationRequest>
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * The put calls are chained, and a null field removes its key, so the body holds only the
     * options that are set; a request with only request="register" and username set yields just
     * those two keys.
     */
    override fun getBody(): JSObject {
        val jsonObject = JSONObject().put("request", request).put("type", type).put(
            "send_register",
            sendRegister
        ).put("force_udp", forceUdp).put("force_tcp", forceTcp).put(
            "sips",
            useSips
        ).put("rfc2543_cancel", rfc2543Cancel).put("username", username)
            .put("secret", secret).put("ha1_secret", ha1Secret).put("authuser", authUser).put(
                "display_name",
                displayName
            ).put("user_agent", userAgent).put("proxy", proxy).put(
                "outbound_proxy",
                outboundProxy
            ).put("headers", headers).put(
                "incoming_header_prefixes",
                incomingHeaderPrefixes
            ).put(
                "refresh",
                refresh
            ).put("master_id", masterId).put("register_ttl", registerTtl)
        return JSObject(jsonObject)
    }

    override fun getFallbackBody(): JSObject? = null
    /**
     * The write order must match the order the CREATOR reads back, and inserting or moving a write
     * shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(request)
        dest.writeString(type)
        // Each nullable Boolean writes a 0 for null; otherwise CommonHelpers.writeFlag is called
        // with 1 and the value, and the reader must mirror that layout.
        val sendRegister = sendRegister
        if (sendRegister == null) {
            dest.writeInt(0)
        } else {
            CommonHelpers.writeFlag(dest, 1, sendRegister)
        }
        val forceUdp = forceUdp
        if (forceUdp == null) {
            dest.writeInt(0)
        } else {
            CommonHelpers.writeFlag(dest, 1, forceUdp)
        }
        val forceTcp = forceTcp
        if (forceTcp == null) {
            dest.writeInt(0)
        } else {
            CommonHelpers.writeFlag(dest, 1, forceTcp)
        }
        val useSips = useSips
        if (useSips == null) {
            dest.writeInt(0)
        } else {
            CommonHelpers.writeFlag(dest, 1, useSips)
        }
        val rfc2543Cancel = rfc2543Cancel
        if (rfc2543Cancel == null) {
            dest.writeInt(0)
        } else {
            CommonHelpers.writeFlag(dest, 1, rfc2543Cancel)
        }
        // Parcel.writeString accepts null, so the nullable strings need no separate marker.
        dest.writeString(username)
        dest.writeString(secret)
        dest.writeString(ha1Secret)
        dest.writeString(authUser)
        dest.writeString(displayName)
        dest.writeString(userAgent)
        dest.writeString(proxy)
        dest.writeString(outboundProxy)
        // Headers go out as a 0 for null, or as 1, the entry count and then key/value pairs in
        // insertion order; a single header X-A: 1 writes 1, 1, "X-A", "1".
        val headers = headers
        if (headers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(headers.size)
            for ((key, value) in headers) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        val headerList = headerList
        if (headerList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The helper returns an iterator over headerList, and each element is written as its
            // entry count followed by key and value strings.
            val listIterator = ParcelUtils.writeListSizeAndIterator(headerList, dest)
            while (listIterator.hasNext()) {
                val entryIteratorMap = listIterator.next() as Map<*, *>
                dest.writeInt(entryIteratorMap.size)
                val entryIterator = entryIteratorMap.entries.iterator()
                while (entryIterator.hasNext()) {
                    val entry = entryIterator.next() as Map.Entry<*, *>
                    dest.writeString(entry.key as String?)
                    dest.writeString(entry.value as String?)
                }
            }
        }
        // writeStringList accepts null and writes its own length prefix, so no marker is written
        // here.
        dest.writeStringList(incomingHeaderPrefixes)
        val refresh = refresh
        if (refresh == null) {
            dest.writeInt(0)
        } else {
            CommonHelpers.writeFlag(dest, 1, refresh)
        }
        // BigDecimal is Serializable, so masterId goes through Java serialization, and null is
        // accepted.
        dest.writeSerializable(masterId)
        val registerTtl = registerTtl
        // A null TTL is a lone 0, while a TTL of 3600 is written as 1 and then 3600.
        if (registerTtl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(registerTtl)
        }
    }
}
