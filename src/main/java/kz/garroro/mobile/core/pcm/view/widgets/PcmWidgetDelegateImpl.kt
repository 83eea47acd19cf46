/*
 * Handles carousel events for one analytics placement. Each view or click is logged to Firebase
 * tagged with the placement, and also to the server log when a server event can be built. Clicks
 * then try to open the action URL through the navigation manager on the given actor. Product
 * events are built by the private extensions at the end, and campaign events by imported
 * converters.
 */
package kz.garroro.mobile.core.pcm.view.widgets

import java.util.Date
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.pcm.analytics.events.PcmProductAnalyticEvent
import kz.garroro.mobile.core.pcm.analytics.events.toFirebaseAnalyticEvent
import kz.garroro.mobile.core.pcm.analytics.logger.PcmFirebaseAnalyticsLogger
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger
import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData
import kz.garroro.mobile.core.serverlogs.serverLogUnit
import kz.garroro.mobile.core.serverlogs.model.EventSendType
import kz.garroro.mobile.core.serverlogs.model.ServerEvent
import kz.garroro.mobile.core.serverlogs.model.toServerAnalyticsEvent
import kz.garroro.mobile.utils.UrlWrap

class PcmWidgetDelegateImpl(val actor: Actor, private val placement: PcmAnalyticPlacement) : PcmWidgetDelegate {

    /**
     * Each delegate instance creates and keeps its own Firebase logger.
     */
    private val firebaseAnalyticsLogger = PcmFirebaseAnalyticsLogger()

    /**
     * Navigation runs only when isTrusted(null) returns true and the navigation manager returns a
     * handler for the wrapped URL. In every other case the click is logged but nothing opens.
     */
    private fun callPcmActionUrl(actionUrl: String) {
        val wrap = UrlWrap.wrap(actionUrl)
        if (wrap.isTrusted(null)) {
            navigationUnit.manager.forUrl(wrap)?.launch(actor, false)
        }
    }

    override fun onCampaignViewed(analyticsData: PcmAnalyticsData) {
        firebaseAnalyticsLogger.log(analyticsData.toFirebaseAnalyticEvent(PcmAnalyticAction.VIEWED, placement))
        // A null server event means the view is logged to Firebase only.
        analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.VIEWED)?.let{
            serverLogUnit.serverLogger.log(it)
        }
    }

    override fun onCampaignClicked(analyticsData: PcmAnalyticsData, actionUrl: String) {
        firebaseAnalyticsLogger.log(analyticsData.toFirebaseAnalyticEvent(PcmAnalyticAction.CLICKED, placement))
        // A click goes to the server log only when the campaign trigger is CLICK. With any other
        // trigger it is logged to Firebase only, and navigation still happens.
        if(analyticsData.getTrigger() == PcmCampaignTrigger.CLICK)
            analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.CLICKED)?.let{
                serverLogUnit.serverLogger.log(it)
            }
        // This runs after both logging steps, so the click is recorded before navigation starts.
        callPcmActionUrl(actionUrl)
    }

    override fun onProductViewed(analyticsData: PcmProductAnalyticsData) {
        firebaseAnalyticsLogger.log(analyticsData.toFirebaseAnalyticsEvent(PcmAnalyticAction.VIEWED, placement))
        analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.VIEWED)?.let{
            serverLogUnit.serverLogger.log(it)
        }
    }

    override fun onProductClicked(analyticsData: PcmProductAnalyticsData, actionUrl: String) {
        firebaseAnalyticsLogger.log(analyticsData.toFirebaseAnalyticsEvent(PcmAnalyticAction.CLICKED, placement))
        // Same rule as for campaigns: server logging needs the CLICK trigger, and navigation does
        // not depend on it.
        if(analyticsData.getTrigger() == PcmCampaignTrigger.CLICK)
            analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.CLICKED)?.let{
                serverLogUnit.serverLogger.log(it)
            }
        callPcmActionUrl(actionUrl)
    }

    /**
     * Builds the Firebase product event. The position becomes text, so 3 becomes "3", and the
     * trigger is passed as it is, even when it is null.
     */
    private fun PcmProductAnalyticsData.toFirebaseAnalyticsEvent(
        action: PcmAnalyticAction,
        placement: PcmAnalyticPlacement
    ) =
        PcmProductAnalyticEvent(
            action = action,
            objectId = this@toFirebaseAnalyticsEvent.getObjectId(),
            campaignId = this@toFirebaseAnalyticsEvent.getCampaignId(),
            productId = this@toFirebaseAnalyticsEvent.getProductId(),
            position = this@toFirebaseAnalyticsEvent.getPosition().toString(),
            trigger = this.getTrigger(),
            placement = placement
        )

    /**
     * Returns null when the product has no trigger, so no server event is logged for it. The time
     * parameter is the current epoch milliseconds as text, read when the event is built. The
     * product id is sent under the key "productSKU".
     */
    private fun PcmProductAnalyticsData.toServerAnalyticsEvent(action: PcmAnalyticAction) =
        this@toServerAnalyticsEvent.getTrigger()?.let {
            ServerEvent(
                name = "pcm",
                sendType = EventSendType.ONCE_FOR_SESSION,
                parameters = mapOf(
                    "action" to action.getValue(),
                    "objectId" to this@toServerAnalyticsEvent.getObjectId(),
                    "campaignId" to this@toServerAnalyticsEvent.getCampaignId(),
                    "trigger" to it.getValue(),
                    "position" to this@toServerAnalyticsEvent.getPosition().toString(),
                    "productSKU" to this@toServerAnalyticsEvent.getProductId(),
                    "time" to Date().time.toString()
                )
            )
        }
}
