package app.banners

import app.analytics6.WidgetsAnalyticsParams
import app.json.JSObject
import app.json.StateHolder
import app.ui.levels.AnalyticsEvent

class BlocksItem(
    val list: ArrayList<AbstractOffer>,
    val layout: AnalyticsEvent?,
    val config: WidgetsAnalyticsParams?
) : StateHolder {

    /**
     * [list], [layout] and [config] under the names the main page and the services page read them by
     * (FlowEventCollector builds a BlocksItem again from blocks, meta and settings in this order).
     */
    val blocks: ArrayList<AbstractOffer>
        get() = list

    val meta: AnalyticsEvent?
        get() = layout

    val settings: WidgetsAnalyticsParams?
        get() = config

    /**
     * Only the blocks are saved; layout and config are not part of the state.
     */
    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModelList("blocks", list)
        return obj
    }

    companion object {
        /**
         * Reads one BlocksItem from a page object (its blocks, "bottomSheetData" and analytics): the
         * program's page reader, BlockDecoder kind 7. The personalization answer's "blocks" are read
         * with it.
         */
        @JvmField
        val PARSER = BlockDecoder(7) as (JSObject) -> BlocksItem
    }
}
