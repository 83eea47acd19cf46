package actions.model

import app.json.JSObject

/**
 * The JSON readers of this package's models (their part of the merged app.barcode.ResponseMapper,
 * with the same kind numbers): 26 reads an [Action], 27 an [AsyncError].
 */
class ModelJsonReader(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val json = p1 as JSObject
        return when (kind) {
            // {label, url, action}: the action type is read back from its value string.
            26 -> Action(json.getString("label"), json.getStringOpt("url"), ActionType.fromFieldType(json.getStringOpt("action")))
            // An unknown type string and a missing type both end up as SYSTEM, so an error always
            // has a type; missing maps become empty ones.
            27 -> AsyncError(
                json.getStringOpt("type")?.let { ErrorType.actionTypeFromFieldType(it) } ?: ErrorType.SYSTEM,
                json.getStringOpt("code"),
                json.getStringOpt("title"),
                json.getStringOpt("description"),
                json.getStringMapSafe("parameters") ?: emptyMap(),
                json.getJSObjectOpt("ext"),
                json.getIntOpt("httpCode"),
                json.getObjectArrayOpt("actions") { ModelJsonReader(26).invoke(it) as Action },
                json.getStringMapSafe("analyticsData") ?: emptyMap(),
            )
            else -> throw IllegalArgumentException("Unknown reader kind $kind")
        }
    }
}
