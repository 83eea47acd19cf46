/*
 * Wraps a ReceiptListModel of analytics entries as an offer whose placeholder has the same number
 * of entries and whose priority is that count.
 */
package app.banners

import analytics5.SessionStorage
import app.analytics17.AnalyticsEntry
import app.json.JSObject
import app.receipt.list.ReceiptListModel

class LaunchList(val data: ReceiptListModel, session: SessionStorage?, weight: Double)
    : AbstractOffer(session, weight) {

    override fun get(): LaunchList {
        // Every item must be an AnalyticsEntry; the cast is unchecked, so any other element fails
        // with a ClassCastException when map reads its title.
        val emptyData = ReceiptListModel(
                ArrayList<Any>((data.items as List<AnalyticsEntry>).map {
                    AnalyticsEntry(
                            null,
                            if (it.title.isNullOrEmpty().not()) "" else null,
                            if (it.description.isNullOrEmpty().not()) "" else null,
                            null, null, null, null, null
                    )
                }),
                null, null, null, null
        )
        return LaunchList(emptyData, source, weight)
    }

    override fun getContent(): ReceiptListModel = data
    /**
     * Two items give priority 2, and an empty list gives 0.
     */
    override fun getPriority(): Int = data.items.size
    override fun getState(): JSObject =
        JSObject {
            putModel("data", data)
            putNonBlankString("type", "LaunchList")
            putModel("cache", source)
            putDouble("div", weight)
        }

    /**
     * Equality rests only on the hash codes of the data.
     */
    override fun equals(other: Any?) = this === other ||
            other is LaunchList && data.hashCode() == other.data.hashCode()

    override fun hashCode(): Int = data.hashCode()
}
