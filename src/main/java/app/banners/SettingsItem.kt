/*
 * Wraps a SettingsConfig as an offer cell tagged "Settings". get() yields a copy built from four
 * nulls with the same source and weight, and getState() puts data, tag, source and weight into one
 * JSObject.
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import app.settings.model.SettingsConfig

class SettingsItem(
    val data: SettingsConfig,
    source: SessionStorage?,
    weight: Double
) : AbstractOffer(source, weight) {

    override fun get(): SettingsItem {
        return SettingsItem(
            SettingsConfig(null, null, null, null), source, weight
        )
    }

    override fun getContent(): SettingsConfig = data

    override fun getState() = JSObject {
        put("data", data)
        put("type", "Settings")
        put("cache", source)
        put("div", weight)
    }

    // Any two cells of this type count as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsItem) return false
        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    companion object {
        /**
         * BlockDecoder(3) marks this cell class; the other cells shown use 0, 1, 2 and 9.
         */
        val TYPE = BlockDecoder(3)
    }
}
