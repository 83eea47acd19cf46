package actions.model

import app.json.JSObject

/**
 * The JSON readers of this package's models, split from the R8-merged app.barcode.ResponseMapper
 * (same kind numbers; its cases 26 and 27 hand on to this): 26 an [Action] ({label, url, action}),
 * 27 an [AsyncError] ({type, code, title, description, parameters, ext, httpCode, actions,
 * analyticsData}).
 */
class ModelReader(@JvmField val kind: Int) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		when (kind) {
		26 -> {
			return p1.let {
				val rJSObject = it as JSObject
				val string = rJSObject.getString("label")
				val stringOpt = rJSObject.getStringOpt("url")
				val fieldType = ActionType.fromFieldType(rJSObject.getStringOpt("action"))
				Action(string, stringOpt, fieldType)
			}
		}
		else -> {
			return p1.let {
				val rJSObject = it as JSObject
				val stringOpt = rJSObject.getStringOpt("type")
				val errorType = if (stringOpt != null) {
					// An unknown type string and a missing type both end up as SYSTEM, so an error
					// always has a type.
					ErrorType.actionTypeFromFieldType(stringOpt) ?: ErrorType.SYSTEM
				} else {
					ErrorType.SYSTEM
				}
				val stringOpt2 = rJSObject.getStringOpt("code")
				val stringOpt3 = rJSObject.getStringOpt("title")
				val stringOpt4 = rJSObject.getStringOpt("description")
				val parameters = rJSObject.getStringMapSafe("parameters") ?: emptyMap()
				val jSObjectOpt = rJSObject.getJSObjectOpt("ext")
				val objectArrayOpt = rJSObject.getObjectArrayOpt("actions") { ModelReader(26)(it) as Action }
				val intOpt = rJSObject.getIntOpt("httpCode")
				val analyticsData = rJSObject.getStringMapSafe("analyticsData") ?: emptyMap()
				AsyncError(errorType, stringOpt2, stringOpt3, stringOpt4, parameters, jSObjectOpt, intOpt, objectArrayOpt, analyticsData)
			}
		}
		}
	}
}
