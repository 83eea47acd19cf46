/*
 * Wraps a ShortcutInfo as an offer cell. get() returns a placeholder built from four empty strings
 * with the same source and weight, getContent() returns the wrapped data, and getState() tags it
 * "ReceiptInfo" in a JSObject.
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import app.shortcut.ShortcutInfo

class ReceiptInfoItem(
    val data: ShortcutInfo,
    source: SessionStorage?,
    weight: Double
) : AbstractOffer(source, weight) {

    override fun get(): ReceiptInfoItem {
        return ReceiptInfoItem(ShortcutInfo("", "", "", ""), source, weight)
    }

    override fun getContent(): ShortcutInfo = data

    override fun getState() = JSObject {
        put("data", data)
        put("type", "ReceiptInfo")
        put("cache", source)
        put("div", weight)
    }

    // Any two cells of this type count as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiptInfoItem) return false
        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    companion object {
        /**
         * BlockDecoder(1) marks this cell class, apart from the 0, 2, 3 and 9 used elsewhere.
         */
        val TYPE = BlockDecoder(1)
    }
}
