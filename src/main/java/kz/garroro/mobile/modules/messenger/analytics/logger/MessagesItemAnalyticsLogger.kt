/*
 * Sends messenger item click and view events to analytics, turning each event's parameters into a
 * Bundle. Clicks are sent every time. Views are remembered in a set that lives as long as this
 * logger, so a repeated view is not sent again.
 */
package kz.garroro.mobile.modules.messenger.analytics.logger

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.modules.messenger.analytics.events.MessagesItemClickedEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessagesItemViewedEvent
import kz.garroro.mobile.utils.addMappedParams

class MessagesItemAnalyticsLogger {

    /**
     * An insertion-ordered set; whether two views count as the same depends on the event class's
     * equals and hashCode.
     */
    private val viewedProductIds: MutableSet<MessagesItemViewedEvent> = LinkedHashSet()
    private val analytics = AnalyticsImpl()

    fun log(event: MessagesItemClickedEvent) {
        analytics.log(
            event.name,
            Bundle().addMappedParams(event.parameters),
        )
    }

    // A viewed event is logged only the first time it is seen
    fun log(event: MessagesItemViewedEvent) {
        val isAdded = viewedProductIds.add(event)
        if (isAdded) {
            analytics.log(
                event.name,
                Bundle().addMappedParams(
                    event.parameters,
                ),
            )
        }
    }

}
