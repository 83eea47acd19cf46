/*
 * Handles a JavaScript bridge request to scan a barcode. execute parses the request payload and
 * reads the optional title, infoText and description strings. It checks whether the
 * barcodeRedesign feature under paymentsMiniapp is enabled in the app config. It then posts a
 * PlatformActionRunner carrying these values to the actor, which must be an ActivityTaskScheduler.
 * BarcodeScanHandler later reports the outcome back through this object's succeed, fail and cancel
 * calls.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.qrscan

import app.actions3.PlatformActionRunner
import app.appsettings.updater.AppConfigManager
import app.bridge2.JSData
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.fetch.Action
import app.json.JSObject
import app.lanlerex.KoinOwner
import app.providers.Providers
import app.transfers.history.TaskInvoker
import app.webview.jshandlers.JsHandler
import app.lanlerex.KoinScope
import bridge.JsHost
import utils.ViewUtils

class QrScanData(
    @JvmField val actor: ActorContextElement,
    jsHost: JsHost?,
    data: JSData?,
    @JvmField val type: Action
) : JsHandler(jsHost, data), KoinOwner {

    override fun getKoin(): KoinScope {
        return Providers.lazySecond.value as KoinScope
    }

    override fun execute() {
        // Returns without posting anything when the payload does not parse to a JSObject.
        val obj = safeParse(TaskInvoker(this, 9)) as JSObject? ?: return
        val title = obj.getStringOpt("title")
        val infoText = obj.getStringOpt("infoText")
        val description = obj.getStringOpt("description")

        val appConfigManager = getKoin().scopeRegistry.rootScope.get(AppConfigManager::class, null, null) as AppConfigManager
        val isRedesign = ViewUtils.isEnabled(appConfigManager.getFeatures("paymentsMiniapp").find { it.name == "barcodeRedesign" })

        (actor as ActivityTaskScheduler).postTask(PlatformActionRunner(this, title, infoText, description, isRedesign))
    }

}
