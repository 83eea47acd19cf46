/*
 * Converts a subscription between JSON and an object. FACTORY parses the fields, and getState
 * serializes them back through the StateHolder contract. The ext payload is polymorphic: FACTORY
 * uses the raw "type" string to choose the parser that is applied to "ext", and getState hands
 * whichever extension is present to putModel.
 */
package transfer.receipt

import app.json.JSObject
import app.json.StateHolder
import java.util.Date

/**
 * A transfer subscription model
 *
 * @param lastTransferDate the last transfer date of the subscription
 */
data class SubscriptionItem(
    val id: String,
    val category: String,
    val title: String,
    val description: String?,
    val iconUrl: String,
    val type: SubscriptionType,
    val ext: SubscriptionExtension?,
    @JvmField val lastTransferDate: Date?
) : StateHolder {
    companion object {
        val FACTORY = jsObject {
            // ext is parsed as a LaunchLink only when the raw "type" string equals
            // SubscriptionType.BUTTON.value. Any other type string is parsed as TargetAppLinks.
            SubscriptionItem(
                id = get("id"),
                category = get("category"),
                title = get("title"),
                description = get("description"),
                iconUrl = get("iconUrl"),
                type = get("type"),
                ext = if (getString("type") == SubscriptionType.BUTTON.value) get("ext", LaunchLink.FACTORY) else get("ext", TargetAppLinks.FACTORY),
                lastTransferDate = getDate("lastTransferDate", "yyyy-MM-dd'T'HH:mm:ss"),
            )
        }
    }

    override fun getState() = JSObject(null as String?).apply {
        putNonBlankString("id", id)
        putNonBlankString("category", category)
        putNonBlankString("title", title)
        putNonBlankString("description", description)
        putNonBlankString("iconUrl", iconUrl)
        // The type is written as jsonValue, while FACTORY selects the ext parser by comparing the
        // raw string with SubscriptionType.BUTTON.value.
        putNonBlankString("type", type.jsonValue)
        putModel("ext", ext)
        // Uses the same zone-less pattern that FACTORY reads, so the written date can be parsed
        // back.
        putDate("lastTransferDate", lastTransferDate, "yyyy-MM-dd'T'HH:mm:ss")
    }
}
