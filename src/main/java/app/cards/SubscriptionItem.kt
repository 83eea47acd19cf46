/*
 * Maps a JSObject into one item and writes it back as a JSObject, so the factory and getState form
 * a round trip. The two directions use different keys for the nested Extension: it is read from
 * "order" and written under "ext".
 */
package app.cards

import app.json.JSObject
import app.json.StateHolder
import java.util.Date

data class SubscriptionItem(
    val id: String,
    val category: String,
    val title: String,
    val description: String?,
    val iconUrl: String,
    val type: ItemType,
    val ext: Extension?,
    @JvmField val lastTransferDate: Date?
) : StateHolder {

    /**
     * A missing "type" model makes the !! throw, while an absent "order" leaves ext null.
     * lastTransferDate is null when the string or its safeString is null, and otherwise is
     * whatever toDateOrNull returns for LastTransferDateFormat.
     */
    @Suppress("unused")
    companion object {
        //region factory
        @JvmField
        val FACTORY = ItemMapper<JSObject, SubscriptionItem> { src ->
            SubscriptionItem(
                id = src.getString("id"),
                category = src.getString("category"),
                title = src.getString("title"),
                description = src.getString("description"),
                iconUrl = src.getString("iconUrl"),
                type = ItemType.FACTORY.map(src.getModel("type")!!),
                ext = src.getModel<JSObject>("order")?.run {
                    Extension.FACTORY.map(this)
                },
                lastTransferDate = src.getString("lastTransferDate")?.safeString?.toDateOrNull(LastTransferDateFormat)
            )
        }
        //endregion FACTORY
    }

    override fun getState(): JSObject {
        // The cast picks the nullable String constructor overload, so the state starts from an
        // empty object.
        return JSObject(null as String?).apply {
            putNonBlankString("id", id)
            putNonBlankString("category", category)
            putNonBlankString("title", title)
            putNonBlankString("description", description)
            putNonBlankString("iconUrl", iconUrl)
            // Only the type's type string is stored, not the whole model as with ext below.
            putNonBlankString("type", type.type)
            putModel("ext", ext)
            // Written with this fixed pattern, while the factory parses with
            // LastTransferDateFormat.
            putDate("lastTransferDate", lastTransferDate, "yyyy-MM-dd'T'HH:mm:ss")
        }
    }
}
