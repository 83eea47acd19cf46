/*
 * Routes to a mini app by building its flow configuration from stored settings and opening a
 * web-view flow in the calling activity. navigate first adapts the callback through
 * prepareCallback. It then resolves the config manager and a JSON-to-configuration function from
 * the Koin scope held in SharedResources. If either step yields nothing, it stops quietly. The
 * instance is parcelled as its three constructor values, written in order.
 */
package app.miniapp5

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import app.lanlerex.KoinScope

import app.lanlerex.KoinOwner

import analytics9.TargetAnalyticData

import app.dispatch5.LambdaDispatcher as FlowLaunchDispatcher

import app.model4.EnablableItem
import app.model4.FlowConfiguration

import kz.garroro.web.webview.flow.DravoLixFlow3

import app.appsettings.updater.AppConfigManager

import app.json.JSObject
import app.json.JsonUtils

import app.flow.host.FlowActivities.asFlowActivity

import app.chat.model2.DeepLink2

import app.sheet.resolvePresentMode

import app.international.ui.ParcelableModelCreator

import miniapp.core.MiniAppRoute

import app.settings6.SharedResources

class DravoLix(
    internal val miniApp: DeepLink2,
    private val miniAppName: String,
    private val name: String
) : MiniAppRoute(miniAppName, miniApp), KoinOwner {

    /**
     * Derives the callback from the mini-app link and the given callback through
     * resolvePresentMode, passing null as the middle argument.
     */
    override fun prepareCallback(modelCallback: EnablableItem?): EnablableItem {
        return resolvePresentMode(miniApp, null, modelCallback)
    }

    override fun getMiniAppName(): String = miniAppName

    override fun getName(): String = name

    override fun getKoin(): KoinScope {
        return SharedResources.secondaryLazy.value as KoinScope
    }

    override fun navigate(
        caller: Activity,
        auth: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        val mappedCallback = prepareCallback(modelCallback = callback)
        val appConfigManager = getKoin().get<Any>(AppConfigManager::class, null, null) as AppConfigManager
        // When no config is registered under miniAppName, navigation ends without an error or a
        // fallback.
        val app = appConfigManager.getMiniAppConfig(miniAppName) ?: return
        val json = JsonUtils.run { app.wrapJson() }
        // Any exception while the configuration is built is swallowed and, like a null result,
        // ends navigation.
        @Suppress("UNCHECKED_CAST")
        val flowConfiguration = try {
            (getKoin().get<Any>(Function1::class, null, null) as Function1<JSObject, FlowConfiguration>)
                .invoke(json)
        } catch (e: Exception) {
            null
        } ?: return
        // Only a caller that converts to a flow activity is navigated; for any other caller
        // nothing happens.
        asFlowActivity(caller)?.also {
            it.navigateToFlow(
                DravoLixFlow3::class.java,
                mappedCallback,
                auth,
                miniAppName,
                FlowLaunchDispatcher(21, this, flowConfiguration, mappedCallback) as DravoLixFlow3.() -> Unit
            )
        }
    }

    /**
     * Writes the link, the mini-app name and the name in this order, and reading must follow the
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(miniApp, flags)
        dest.writeString(miniAppName)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ExternalCardMiniApp> =
            ParcelableModelCreator<ExternalCardMiniApp>(19) as Parcelable.Creator<ExternalCardMiniApp>
    }
}
