/*
 * Handles a JS bridge request. It keeps only the query of the JS return URL and attaches it to the
 * client payment process URL from the Koin-resolved environment. The result is opened as an
 * OPayAuthFlow route from the current AppCompat host, with the JS return callback passed in a
 * bundle. The handler returns without acting when there is no host or no return URL.
 */
package app.checkout

import analytics9.TargetAnalyticData
import android.net.Uri
import app.bridge2.JSData
import extensions.asFlowActivity
import kk.callerModeOf
import app.chat.model2.AppUtils
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.keys2.ParcelHelpers
import app.json.JsonUtils
import app.marker.OPayAuthFlow
import app.webview.jshandlers.JsHandler
import app.image3.BundleUtils
import bridge.JsHost
import miniapp.core.MiniAppRoute
import opay.environment.OPayEnvironmentImpl

class JsReturnAction(
    private val actor: ActorContextElement,
    bridgeHost: JsHost,
    packet: JSData
) : JsHandler(bridgeHost, packet), org.koin.core.component.KoinComponent {
    /**
     * Koin is resolved through ParcelHelpers, which also serves the explicit get in execute.
     */
    override fun getKoin(): org.koin.core.Koin {
        return ParcelHelpers.getKoin()
    }

    override fun execute() {
        // The cast throws if the actor is not an ActivityTaskScheduler.
        val appCompatHost = (actor as ActivityTaskScheduler).findAppCompatHost() ?: return
        val returnUrl = JsonUtils.runSafely { jsData?.returnUrl } ?: return
        val miniApp = ParcelHelpers.getKoin().get<Any>(
            OPayEnvironmentImpl::class,
            null,
            null
        ) as OPayEnvironmentImpl
        val clientPaymentUrl = miniApp.buildClientPaymentProcess().url
        val queryParam = Uri.parse(returnUrl).query
        val returnLink = AppUtils.parseDeepLink("$clientPaymentUrl?${queryParam}").toString()
        // Every occurrence of "v1" anywhere in the link is replaced, including inside query
        // values.
        val deeplink = returnLink.replace("v1", "v2")
        val parsedLaunch = AppUtils.parseDeepLink(deeplink)
        val route: MiniAppRoute = OPayAuthFlow(parsedLaunch)
        val flowActivity = appCompatHost.asFlowActivity()
        // flowId stays null when the host is not a flow activity or has no flow.
        val flowId = flowActivity?.flow?.let { callerModeOf(it) }
        val analytics = TargetAnalyticData()
        // The callback may be null and is still put under this key.
        val bundle = BundleUtils.toBundle(
            "kz.garroro.mobile.opay#bundle_key_js_return_callback" to jsData?.returnCallback
        )
        route.open(appCompatHost, false, flowId, analytics, bundle)
    }
}
