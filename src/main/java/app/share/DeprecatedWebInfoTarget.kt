/*
 * Routes a deep link into a web mini-app flow and reports every such opening to CrashReporter.
 * navigate resolves the caller and link, looks up a stored configuration by url or a default key,
 * and parses it. Only when the lookup and the parse both succeed does it start a DravoLixFlow3,
 * using a SwitchFunction callback that wraps this target. prepareCallback passes the deep link and
 * the incoming callback through resolvePresentMode, and writeToParcel writes the constructor
 * values in a fixed order.
 */
package app.share

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import app.alipay.SwitchFunction
import di.AppComponents as HtmlFormatter
import app.util.CrashReporter
import app.json.JsonUtils.wrapJson
import kz.garroro.web.webview.flow.DravoLixFlow3
import deeplink.DeepLink
import miniapp.core.MiniAppRoute
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import navigation.CallerResolver
import app.parcel6.ParcelCreator
import app.sheet.resolvePresentMode

class DeprecatedWebInfoTarget(
    val deepLink: DeepLink?,
    val url: String?,
    val targetName: String
) : MiniAppRoute(url, deepLink) {
    private val displayName : String = targetName

    override fun getMiniAppName() : String? = url

    override fun getName() : String = displayName

    override fun prepareCallback(callback : EnablableItem?) : EnablableItem? {
        return resolvePresentMode(deepLink, null, callback)
    }

    override fun navigate(
        caller : Activity,
        singleTop : Boolean,
        callback : EnablableItem?,
        targetAnalyticData : TargetAnalyticData,
        bundle : Bundle?
    ) {
        // When CallerResolver returns null, nothing happens; otherwise the pair supplies the
        // activity to start from and the link named in the report.
        CallerResolver.resolve(caller, deepLink)?.let { pair ->
            val activity = pair.first
            val link = pair.second
            // The exception is built only to be recorded, never thrown, so navigation carries on
            // whatever the reporter does.
            val error = Exception("Opening deprecated target 'WebInfoTarget' by url: $link")
            try {
                CrashReporter().record(error)
            } catch (e: Exception) {
                // failures while reporting are ignored
            }
            // A null url falls back to the key "webInfoMiniapp". A missing config, or a parser
            // that throws, leaves configurationResult null, and then no flow is started.
            val configurationResult: FlowConfiguration? = HtmlFormatter.miniApps()
                .configStore
                .findConfig(url ?: "webInfoMiniapp")
                ?.let {
                    runCatching {
                        HtmlFormatter.miniApps().configParser(it.wrapJson())
                    }.getOrNull()
                }
            val config = prepareCallback(callback)
            configurationResult?.let {
                val flowCallback = SwitchFunction(this, it, config, targetAnalyticData, 18)
                activity.startFlow(DravoLixFlow3::class.java, config, singleTop, url, flowCallback)
            }

        }
    }

    /**
     * Values go out as deepLink, url and targetName, so any reader must take them back in that
     * order.
     */
    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeParcelable(deepLink, flags)
        dest.writeString(url)
        dest.writeString(targetName)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(25)

    }
}
