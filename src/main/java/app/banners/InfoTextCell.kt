/*
 * Wraps a LabelColorPayload as an offer that has a placeholder copy and a JSObject state snapshot.
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import app.label.payload.LabelColorPayload

class InfoTextCell(val data: LabelColorPayload, session: SessionStorage?, weight: Double)
    : AbstractOffer(session, weight) {

    override fun get(): InfoTextCell {
        // The first field is always null, and bgColor is kept only as a blank: "#fff" becomes "",
        // while null or "" stays null.
        val emptyData = LabelColorPayload(
                null,
                if (data.bgColor.isNullOrEmpty().not()) "" else null
        )
        return InfoTextCell(emptyData, source, weight)
    }

    override fun getContent(): LabelColorPayload = data
    override fun getState(): JSObject = JSObject { putModel("data", data); putNonBlankString("type", "infoTextCell"); putModel("cache",
            source); putDouble("div", weight) }

    /**
     * Equality compares only the hash codes of the two payloads, so it agrees with hashCode().
     */
    override fun equals(other: Any?) = this === other ||
            other is InfoTextCell && data.hashCode() == other.data.hashCode()

    override fun hashCode(): Int = data.hashCode()
}
