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
     * Only the blocks are saved; layout and config are not part of the state.
     */
    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModelList("blocks", list)
        return obj
    }
}
