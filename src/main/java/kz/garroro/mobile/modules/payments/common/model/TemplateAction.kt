/*
 * Describes one template action and converts it to and from JSObject. Its type is stored as its
 * serverValue and decoded with TemplateActionType.fromStringValue. READER resolves the type before
 * anything else because the extension cannot be parsed without it.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class TemplateAction(
    val id: String,
    val amountClear: Boolean?,
    val serverId: String?,
    val parameters: List<String> = emptyList(),
    val url: String?,
    val type: TemplateActionType?,
    val extension: TemplateActionExtension?
) : JSConvertible {
    override fun toJSObject(): JSObject = JSObject().apply {
        putString("id", id)
        putBoolean("amountClear", amountClear)
        putString("serverId", serverId)
        putStringArray("parameters", parameters)
        putString("url", url)
        putString("type", type?.serverValue)
        putObject("extension", extension)
    }

    companion object {
        /**
         * parameters is read with the non-Opt getter, so the JSON must contain that key even
         * though the constructor gives the property an empty-list default.
         */
        val READER: (JSObject) -> TemplateAction = { json ->
            val type = json.getStringOpt("type").let(TemplateActionType::fromStringValue)

            TemplateAction(
                id = json.getString("id"),
                amountClear = json.getBooleanOpt("amountClear"),
                serverId = json.getStringOpt("serverId"),
                parameters = json.getStringArray("parameters"),
                url = json.getStringOpt("url"),
                type = type,
                extension = json.getJSObjectOpt("extension")?.let {
                    // The extension is parsed only with a resolved type. If the extension key is
                    // present but the type is null, reading throws JSException instead of building
                    // an extension. Without an extension key, a null type is accepted.
                    TemplateActionExtension.fromJSObject(
                        type = type ?: throw JSException(
                            "TemplateActionType.fromStringValue(String?)",
                            "Unknown type detected action's extension"
                        ), obj = it
                    )
                }
            )
        }
    }
}
