package app.model4

import app.json.JSObject

/**
 * The JSON readers of this package's web configuration rules: their cases of the merged
 * app.model4.ResponseMapper, with the same ids (2 RedirectRule, 3 JsFunctionSet, 4 UrlRewrite).
 * The value must be a JSObject.
 */
class ConfigReader(@JvmField val mapperId: Int) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        val json = value as JSObject
        return when (mapperId) {
            2 -> RedirectRule(json.getString2("from"), json.getString2("to"))
            3 -> JsFunctionSet(json.getString2("name"), json.getStringList("functions"))
            4 -> UrlRewrite(json.getString2("from"), json.getString2("to"))
            else -> throw IllegalArgumentException("No configuration reader $mapperId")
        }
    }
}
