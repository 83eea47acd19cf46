package kz.garroro.mobile.core.web.analytics.events

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.utils.json.JSObject

/**
 * An analytics event a web page sends through the app bridge: a name and flat string parameters.
 */
class SendAnalyticsEvent(
    override val name: String,
    override val parameters: Map<String, String?>,
) : AnalyticsEvent {

    fun toBundle(): Bundle = Bundle().apply {
        parameters.forEach { (key, value) -> putString(key, value) }
    }

    companion object {
        /**
         * Only name is required; a missing parameters object gives no parameters.
         */
        val READER: (JSObject) -> SendAnalyticsEvent = {
            SendAnalyticsEvent(
                name = it.getString("name"),
                parameters = it.getMapOpt("parameters") ?: emptyMap(),
            )
        }
    }
}
