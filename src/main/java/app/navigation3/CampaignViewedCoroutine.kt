/*
 * Waits three seconds, then reads a campaign-viewed event stored as JSON in the host's preferences
 * and saves it through HostFragment; any exception along the way is logged instead of thrown.
 */
package app.navigation3

import analytics10.CampaignViewedEvent
import app.json.JSObject
import app.repository.HostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.wrapClassOf

class CampaignViewedCoroutine(val campaignStore: HostFragment) {

    suspend fun CoroutineScope.invokeSuspend() {
        try {
            delay(3000L)
            // A missing preference skips all work, and a null factory result is not saved.
            campaignStore.preferences.getString("campaignViewedEvent", null)?.let { json ->
                val event = CampaignViewedEvent.FACTORY(JSObject(json)) as CampaignViewedEvent?
                if (event != null) {
                    HostFragment.saveCampaignViewed(campaignStore, event)
                }
            }
        } catch (ex: Exception) {
            wrapClassOf().onError(ex)
        }
    }
}
