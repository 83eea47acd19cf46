/*
 * Handles two web-page bridge calls chosen by mode. Mode 0 parses a tracking event from the call's
 * JSON and posts it to the actor's scheduler. Any other mode parses an app id and count, and
 * launches a badge update only when that app id is in the configured mini-app list. Parsing goes
 * through safeParse, so a parse failure has already been reported to the page and the handler just
 * stops.
 */
package app.webview.jshandlers

import bridge.jsaction.AppIdCount
import bridge.jsaction.badgeCountContinuation
import app.bridge2.JSData
import app.cell.state.DispatchingFunction
import app.core.auth.DeferredValueProvider
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.model4.WebConfigurationMiniApp
import app.tracking.TrackEvent
import bridge.JsHost

class GroupAccessJsHandler(
    val actor: ActorContextElement,
    jsResultDelegate: JsHost?,
    jsData: JSData?,
    val filter: WebConfigurationMiniApp?,
    val mode: Int
) : JsHandler(jsResultDelegate, jsData) {

    override fun execute() {
        when (mode) {
            0 -> {
                val event = safeParse(JsHandlerAction(this, 3)) as TrackEvent?
                if (event != null) {
                    (actor as ActivityTaskScheduler).postTask(DispatchingFunction(22, this, event))
                }
            }
            else -> {
                val appIdCount = safeParse(DeferredValueProvider(this, 14)) as AppIdCount?
                if (appIdCount != null) {
                    val appIds = filter?.appIds
                    // A null filter or null appIds makes this check false, so the call fails with
                    // "groupId not found". For example, appIds ["a","b"] with appId "c" fails the
                    // same way.
                    if ((appIds as List<*>?)?.contains(appIdCount.appId) == true) {
                        (actor as ActivityTaskScheduler).launchTask(
                            badgeCountContinuation(
                                appIdCount.count,
                                appIdCount.appId,
                                this
                            )
                        )
                    } else {
                        failWithParams(
                            "state" to "FAILED",
                            "code" to "groupId not found"
                        )
                    }
                }
            }
        }
    }
}
