/*
 * Publishes the family guard model to the presenter's _state when the settingsMiniapp feature list
 * has a matching entry, and otherwise sets DataStateEmpty. The model cached in preferences under
 * PREFS_FAMILY_GUARD_DATA is shown first. MelreLioPathLoader then fetches a fresh model, and only
 * one that differs replaces both the state and the cache. Services are looked up from the Koin
 * root scope at each use.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import app.appsettings.updater.AppConfigManager
import app.banners.BlockDecoder
import app.model4.Feature
import app.di3.AppKoinProvider
import app.json.JSObject
import app.payload2.DataState
import app.payload2.DataStateEmpty
import app.ui.providers.SettingsHolder
import app.util.date.PreferenceCache
import melrelio.MelreLioPathLoader
import models.FamilyGuardPath as GuardModel
import kotlin.jvm.internal.Reflection

class MelreLioSyncCoroutine(
    val presenter: PinCodeViewModel,
) {
    suspend fun run() {
        // Chosen: the view model's one MutableStateFlow (_state; nothing else writes it) holds the family guard state.
        val state = presenter._state
        val koinScope = AppKoinProvider.invoke().scopeRegistry.rootScope
        val anyMatch =
            (koinScope.get<AppConfigManager>(
                    Reflection.getOrCreateKotlinClass(
                        AppConfigManager::class.java
                    ), null, null
                ) as AppConfigManager).getFeatures("settingsMiniapp").any(BlockDecoder(
                    26
                ) as (Feature) -> Boolean)
        // With no matching feature, the state is cleared and neither the cache nor the network is
        // touched.
        if (!anyMatch) {
            state.value = DataStateEmpty
        } else {
            val settingsHolder = AppKoinProvider.invoke().scopeRegistry.rootScope.get<SettingsHolder>(
                Reflection.getOrCreateKotlinClass(
                    SettingsHolder::class.java
                ), null, null
            )
            val preferenceCache = settingsHolder.settingsPrefs.value as PreferenceCache
            val melreLioDataStr = preferenceCache.getString("PREFS_FAMILY_GUARD_DATA")

            // Show the cached model first, then refresh it and store it if it changed.
            val cachedPath = if (melreLioDataStr != null) {
                // Parsing happens before the try below, so a malformed cached string throws from
                // run() before any fetch starts.
                GuardModel.Companion.parser(JSObject(melreLioDataStr))
            } else null
            if (cachedPath != null) {
                state.value = DataState(cachedPath)
            }

            try {
                val remotePath = MelreLioPathLoader.fetchPath()
                // Comparison uses equals, so when the fetched model equals the cached one, nothing
                // is written to the state or to preferences.
                if (remotePath != cachedPath) {
                    state.value = DataState(remotePath)
                    val koinService = AppKoinProvider.invoke().scopeRegistry.rootScope
                    val prefs = (koinService.get<SettingsHolder>(
                        Reflection.getOrCreateKotlinClass(
                            SettingsHolder::class.java
                        ), null, null
                    ).settingsPrefs.value as PreferenceCache)
                    prefs.putString("PREFS_FAMILY_GUARD_DATA", remotePath.toJson().toString())
                }
            } catch (throwable: Throwable) {
                // A fetch failure is only logged. A cached model stays as the state, and with no
                // cache the state keeps its earlier value.
                presenter.logger.onError(throwable)
            }
        }
    }
}
