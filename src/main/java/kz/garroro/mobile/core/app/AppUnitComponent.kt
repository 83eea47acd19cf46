/*
 * Wires app-wide services to the app lifecycle and fans each event out to the unit listeners.
 * Construction sets up secrets, analytics, migration, config, network and session subscriptions.
 * The lifecycle methods call every listener in list order, after onAppStart's own setup.
 * onAppClear copies the install and device ids aside, combines all asynchronous clears into one
 * DeferredResult, and on completion re-initializes analytics and PCM if the clear succeeded,
 * records whether it was interrupted, and closes the user session. A session listener also reacts
 * to sign-in and sign-out.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.GarroroKzApp as App
import android.content.Context

import java.io.File

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.amplitude.AmplitudeManager
import kz.garroro.mobile.common.appreview.AppReviewManager
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.common.pdf.PdfDownloadManager
import kz.garroro.mobile.common.region.controller.MapsRegionController
import kz.garroro.mobile.common.region.controller.RedRegionController
import kz.garroro.mobile.common.region.controller.ShopRegionController
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.Migrator
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.pcm.__PcmUnitImpl
import kz.garroro.mobile.core.pcm.onAppReinit
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.web.WebPageCookieManager
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.payments.search.type.global.GlobalSearchHistoryCache
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.util.cache.commonDir
import kz.garroro.mobile.util.cache.deleteDir

internal class AppUnitComponent(val unitListeners: List<AppListener>) : AppUnitInterface {

    private val appBadgeManager = AppBadgeManager()

    init {
        SecretStore.init()

        AmplitudeManager.init(App.context, meta)
        Analytics.init(App.context, meta)

        Migrator().doMigration(App.context)
        AppConfigController.init()
        NetworkStateListener().init()
        userUnit.userController.subscribe(AppUserSessionListener())
        PdfDownloadManager.init()
        LocaleManager.checkMessengerLocaleSync()
    }

    /**
     * Called only after a successful app clear; it repeats the two analytics inits with the
     * current meta, not the rest of construction.
     */
    fun onAppReinit() {
        AmplitudeManager.init(App.context, meta)
        Analytics.init(App.context, meta)
    }

    /**
     * Listeners are started last, after remote config, review, badges, update handling and auth
     * preferences are set up.
     */
    fun onAppStart() {
        RemoteConfig.init()
        AppReviewManager.init()
        appBadgeManager.init()

        UpdateController.init()
        // Runs after UpdateController.init; the stored updated status is read and removed, so each
        // update is logged once.
        checkAppUpdated()

        AuthPreferences.init(App.context)

        unitListeners.forEach(action = AppListener::onAppStart)
    }

    fun onAppResume() {
        unitListeners.forEach(action = AppListener::onAppResume)
    }

    fun onAppPause() {
        unitListeners.forEach(action = AppListener::onAppPause)
    }

    /**
     * Synchronous stores are cleared first, then every asynchronous clear goes into one allOf;
     * with N listeners, allOf receives 9 + N results.
     */
    fun onAppClearData(): DeferredResult<List<Any?>> {
        AppPreferences.clear()
        Analytics.clear()
        AppReviewManager.clear()

        // Listeners are cleared before the built-in stores
        val listenerResults = unitListeners.map(AppListener::onClear).toMutableList()

        return DeferredResult.allOf(
            AuthPreferences.clear(),
            SecretStore.clear(),
            MapsRegionController.clear(),
            ShopRegionController.clear(),
            RedRegionController.clear(),
            clearGlideCacheDir(App.context),
            clearPicassoCacheDir(App.context),
            PdfDownloadManager.clear(),
            WebPageCookieManager.getInstance()?.removeSessionCookies() ?: DeferredResult.resolved(
                Unit
            ),
            *listenerResults.toTypedArray()
        )
    }

    /**
     * Fans the configuration change out to all listeners; called when a newly opened session
     * reports changed configurations.
     */
    fun onAppConfigurationsChange(): DeferredResult<List<Any?>> {
        Log(this@AppUnitComponent).info("Network: onAppConfigurationsChange")
        return DeferredResult.allOf(*unitListeners.map(AppListener::onConfigurationsChange)
            .toTypedArray())
    }

    override fun onAppClear(
        title: String?,
        description: String?,
        completionCallback: () -> Unit
    ) {
        // Ids are copied into BackupPreference before any store is cleared.
        BackupPreference.prevInstallId = __MetaImpl.unit.meta.installId
        BackupPreference.prevDeviceId = __MetaImpl.unit.meta.deviceId
        // The result is handled on App.actor; the callback and the session close run whether the
        // clear succeeded or failed.
        onAppClearData().onComplete(App.actor) { result ->
            when (result) {
                is AsyncResult.Success -> {
                    Log("APP_CLEAR").info("app data cleared successfully")
                    onAppReinit()
                    __PcmUnitImpl.onAppReinit()
                    // The flag records the outcome of the last clear: false after success, true
                    // after failure.
                    BackupPreference.appClearInterrupted = false
                }
                is AsyncResult.Failure -> {
                    Log("APP_CLEAR").info("failed to clear app data: ${result.error.description}")
                    BackupPreference.appClearInterrupted = true
                }
            }
            // The caller's callback runs before the session is closed; a missing title or
            // description falls back to the auth-required strings.
            completionCallback.invoke()
            userUnit.userController.close(
                reason = SessionCloseReason.APP_CLEAR_CACHE,
                title = title ?: Res.string(R.string.auth_required_title),
                description = description
                    ?: Res.string(R.string.auth_required_description),
            )
        }
    }

    private fun checkAppUpdated() {
        UpdateController.getAndRemoveUpdatedStatus()?.let {
            UpdateAnalyticsLogger.log(
                event = UpdateAnalyticEvent(
                    step = UpdateStep.UPDATED.value,
                    type = it.type ?: "external",
                    build = it.build,
                    source = it.source
                )
            )
        }
    }

    /**
     * Runs on App.actor and reacts to the open and close events the user controller publishes.
     */
    private inner class AppUserSessionListener : ValueListener<UserSessionEvent>(App.actor) {
        override fun onValueChanged(value: UserSessionEvent) {
            when (value) {
                is UserSessionEvent.Opened -> {
                    Analytics.setUserId(value.userInfo.id)
                    Analytics.setUserType()
                    // Only sessions flagged as having changed configurations notify the listeners.
                    if (value.configurationsChanged) {
                        onAppConfigurationsChange()
                    }
                }
                is UserSessionEvent.Closed -> {
                    // Only an explicit user sign-out wipes user, auth, secret, PDF and
                    // search-history data; other close reasons keep them.
                    if (value.sessionCloseInfo.reason == SessionCloseReason.USER_SIGN_OUT) {
                        Analytics.removeUserId()
                        UserPreferences.clear()
                        AuthPreferences.clear()
                        SecretStore.clear()
                        userUnit.uploadImage.cancel()
                        Analytics.setUserType()
                        PdfDownloadManager.clear()
                        GlobalSearchHistoryCache.clear()
                    }
                    // Session cookies are removed whenever a previous user existed, whatever the
                    // close reason.
                    if (value.oldUserInfo != null) {
                        WebPageCookieManager.getInstance()?.removeSessionCookies()
                    }
                }
            }
        }
    }

    /**
     * Deletes the glide directory under commonDir; a null directory or a null deleteDir result
     * both resolve to Unit.
     */
    private fun clearGlideCacheDir(context: Context): DeferredResult<Unit> {
        val directory = context.commonDir("glide")
        return if (directory != null) {
            directory.deleteDir() ?: return DeferredResult.resolved(Unit)
        } else {
            DeferredResult.resolved(Unit)
        }
    }

    /**
     * Deletes the picasso-cache folder under the app cache dir and resolves at once when it does
     * not exist.
     */
    private fun clearPicassoCacheDir(context: Context): DeferredResult<Unit> {
        val directory = File(context.cacheDir, "picasso-cache")
        return if (directory.exists()) {
            directory.deleteDir()
        } else {
            DeferredResult.resolved(Unit)
        }
    }
}
