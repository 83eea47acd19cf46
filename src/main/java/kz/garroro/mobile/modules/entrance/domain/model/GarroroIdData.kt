package kz.garroro.mobile.modules.entrance.domain.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class GarroroIdData(
		val status: GarroroIdResult,
		val verificationId: String,
		val verificationCode: String?,
		val processId: String?
) : JSConvertible {

	/**
	 * Status is written by enum name, so renaming a GarroroIdResult constant changes the serialized
	 * value.
	 */
	override fun toJSObject() = JSObject().apply {
		putString("status", status.name)
		putString("verificationId", verificationId)
		putString("verificationCode", verificationCode)
		putString("processId", processId)
	}
}
