/*
 * Holds a pincode-set request and writes it as a JSObject, with securityParams replaceable through
 * copyWith.
 */
package app.pincode.request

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
  override fun copyWith(
    securityParams: Map<String, String>?,
  ) = copy(securityParams = securityParams)

  override fun getState(): JSObject
    = JSObject(null as String?).apply {
      putNonBlankString("installId", installId)
      putNonBlankString("userIdHash", userIdHash)
      putNonBlankString("pincode", pincode)
      // Time is formatted with milliseconds and a numeric zone offset.
      putDate("time", time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
      // Security params become top-level keys after the fixed fields.
      securityParams?.forEach { (key, value) ->
        putNonBlankString(key, value)
      }
    }
}
