/*
 * Reads the "settings" object of the "melreLioMiniapp" mini-app entry and wraps it as a JSObject.
 * One loader takes it from stored local config and the other from AppConfigManager, both resolved
 * from the app-wide Koin container on each call. Either loader returns null when the entry or its
 * settings object is absent.
 */
package belvonex

import app.lanlerex.KoinScope

import androidx.fragment.app.Fragment

import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import app.di3.AppKoinProvider
import app.json.JSObject
import app.json.JsonUtils
import app.lanlerex.KoinOwner

import kz.garroro.mobile.ds_settings.flow.ElveRaFlow

/**
 * Loads MelreLio settings from LocalAppConfig or AppConfigManager.
 */
class MelreLioSettingsSource(
    val fragment: Fragment,
    val flow: ElveRaFlow?,
) : KoinOwner {

    fun loadSettingsFromPrefs(): JSObject? {
        // Resolved with no qualifier and no parameters, so this is the single app-wide
        // LocalAppConfig binding.
        val localAppConfig = AppKoinProvider.getKoin()
            .get(LocalAppConfig::class, null, null) as LocalAppConfig
        val prefsConfig = localAppConfig.getMiniAppSettings("melreLioMiniapp")
        // optJSONObject gives null when "settings" is missing or is not an object, and null then
        // flows out unwrapped.
        return prefsConfig?.optJSONObject("settings")?.let { JsonUtils.wrapJson(it) }
    }

    /**
     * Same "melreLioMiniapp" key and "settings" path as the prefs loader; keep both in step.
     */
    fun loadSettingsFromConfig(): JSObject? {
        return (AppKoinProvider.getKoin()
            .get(AppConfigManager::class, null, null) as AppConfigManager)
            .getMiniAppConfig("melreLioMiniapp")
            ?.optJSONObject("settings")
            ?.let { JsonUtils.wrapJson(it) }
    }

    /**
     * The KoinOwner scope is the same global container the loaders use directly.
     */
    override fun getKoin(): KoinScope = AppKoinProvider.getKoin()
}
