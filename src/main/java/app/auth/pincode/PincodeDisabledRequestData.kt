/*
 * Carries the fields of a pincode-disabled request and writes them into a JSObject: the fixed
 * fields, the time in a set pattern, and then each security param as its own key.
 */
package app.auth.pincode

import app.json.JSObject
import app.json.MutableStateHolder
import java.util.Date

data class PincodeDisabledRequestData(
	val installId: String?,
	val userIdHash: String?,
	val pincode: String?,
	val time: Date,
	val securityParams: MutableMap<String, String>?
) : MutableStateHolder {
	override fun getState() = JSObject().apply {
		putNonBlankString("installId", installId)
		putNonBlankString("userIdHash", userIdHash)
		putNonBlankString("currentPincode", pincode)
		putDate("time", time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
		securityParams?.forEach { (key, value) ->
			this.putNonBlankString(key, value)
		}
	}

	/**
	 * Only securityParams is replaced; the data-class copy keeps every other field.
	 */
	override fun copyWith(params: MutableMap<String, String>?): MutableStateHolder = copy(securityParams = params)
}
