package app.payment.model

import app.json.JSObject
import kz.garroro.mobile.modules.payments.common.model.TemplateActionType

/**
 * An action of a payment template ([TemplateInfo.actions]), as [ComponentParser] kind 23 reads it:
 * the action's ids, the parameters it sends, the url it opens and its type, with a search extension
 * for SEARCH_OPTIONS.
 */
data class ActionInfo(
    val id: String,
    val amountClear: Boolean?,
    val serverId: String?,
    val parameters: List<String>,
    val url: String?,
    val type: TemplateActionType?,
    val extension: ActionExtension?,
) {
    /**
     * The action's parameter ids ([parameters]) under the name the newer payment flow merges into an
     * existing action (the older ActionData.update merges action.parameters).
     */
    val parameterIds: List<String>
        get() = parameters

    /** ConfigMapper's PAYMENT_STATE reads with the companion itself, as with [TemplateParameter]. */
    companion object : (JSObject) -> ActionInfo by (ComponentParser(23) as (JSObject) -> ActionInfo) {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val FACTORY: (JSObject) -> ActionInfo = ComponentParser(23) as (JSObject) -> ActionInfo
    }
}
