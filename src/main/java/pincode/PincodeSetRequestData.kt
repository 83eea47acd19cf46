/*
 * Builds the request for setting a PIN code. It turns the install id, user hash, PIN, timestamp
 * and optional security parameters into one flat JSObject. copyWith swaps in a new parameter map
 * and keeps every other field.
 */
package pincode

import maps.MapUtils
import app.json.JSObject
import app.json.MutableStateHolder
import java.util.Date

data class PincodeSetRequestData(
    val installId: String?,
    val userIdHash: String?,
    val pincode: String,
    val time: Date,
    val securityParams: Map<String, String>?,
) : MutableStateHolder {

    /**
     * The short constructor stamps the current time and fills in the default security params.
     */
    constructor(installId: String?, userIdHash: String?, pincode: String) : this(
        installId = installId,
        userIdHash = userIdHash,
        pincode = pincode,
        time = Date(),
        securityParams = MapUtils.defaultSecurityParams(),
    )

    override fun copyWith(map: Map<String, String>?): MutableStateHolder {
        return copy(securityParams = map)
    }

    override fun getState(): JSObject {
        val builder = JSObject(null as String?)
        builder.putNonBlankString("installId", installId)
        builder.putNonBlankString("userIdHash", userIdHash)
        builder.putNonBlankString("pincode", pincode)
        builder.putDate("time", time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        // Each security entry becomes its own top-level key beside the fixed fields. A null map
        // adds none.
        securityParams?.forEach { (key, value) ->
            builder.putNonBlankString(key, value)
        }

        return builder
    }
}
