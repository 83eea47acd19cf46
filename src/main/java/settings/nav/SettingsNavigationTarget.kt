/*
 * Opens the settings mini app from a route. With an active user session it starts the settings
 * flow on the hosting BaseActivity. Otherwise it shows the entrance dialog, handing it a result
 * callback with the same presentation callback and analytics data. The route's own configuration
 * can override the container mode and, through prepareCallback, the presentation callback. The
 * target is written to a Parcel field by field and read back through a shared ParcelCreator.
 */
package settings.nav

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.auth.session.SwitchLambda
import app.chat.model2.DeepLink2
import app.di3.AppKoinProvider
import app.event.EntranceAnalyticsData
import app.flow.async.BaseActivity
import app.lanlerex.KoinOwner
import app.lanlerex.KoinScope
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import app.parcel.factory.ParcelCreator
import app.sheet.resolvePresentMode
import app.user.session.UserSession
import entrance2.EntranceDialogs
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import kz.garroro.mobile.ds_settings.navigation.ElveRaTarget
import miniapp.core.MiniAppRoute

class SettingsNavigationTarget(val navKey: String, val navParams: FlowConfiguration?, val settingsConfig: DeepLink2) : MiniAppRoute(
    navKey, null
), KoinOwner {
    /**
     * The name is always "settings", while the mini app name is navKey, which is also passed to
     * the superclass.
     */
    override fun getName(): String = "settings"

    override fun getMiniAppName(): String = navKey


    override fun getKoin(): KoinScope {
        return AppKoinProvider.getInstance()
    }

    override fun navigate(
        activity: Activity,
        isContainerMode: Boolean,
        callback: EnablableItem?,
        analyticsData: TargetAnalyticData,
        extraData: Bundle?
    ) {
        // The route configuration, when present, overrides the requested container mode
        val isContainerMode = navParams?.routeConfigurations
            ?.containerMode?.isEnabled ?: isContainerMode
        // The session is fetched on every call, so the login state at navigation time decides
        // which branch runs.
        val session = AppKoinProvider.getInstance().get<UserSession>()
        // In either branch a host that is not a BaseActivity makes the call do nothing, because
        // the safe casts skip it.
        if (session.hasActiveSession()) {
            (activity as? BaseActivity)?.startFlow(
                ElveRaFlow::class.java,
                prepareCallback(callback),
                isContainerMode,
                navKey,
                SwitchLambda(13, settingsConfig, analyticsData)
            )
        } else {
            (activity as? BaseActivity)?.let {
                // callerMode comes from prepareCallback, as in the signed-in branch, so both paths
                // pass the same presentation callback.
                EntranceDialogs.showEntranceDialog(
                    it,
                    ElveRaTarget.AuthResultCallback(
                        it.actor,
                        name = "settings",
                        callerMode = prepareCallback(callback),
                        startedFrom = analyticsData
                    ),
                    EntranceAnalyticsData(analyticsData)
                )
            }
        }
    }

    /**
     * Passes null route configurations when navParams is null; resolvePresentMode decides which of
     * the three inputs takes effect.
     */
    override fun prepareCallback(callback: EnablableItem?): EnablableItem? {
        return resolvePresentMode(settingsConfig, navParams?.routeConfigurations, callback)
    }

    /**
     * Fields are written in the order navKey, navParams, settingsConfig. The reading side must use
     * the same order, and navParams may be written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(navKey)
            writeParcelable(navParams, flags)
            writeParcelable(settingsConfig, flags)
        }
    }

    companion object {
        /**
         * The cast is unchecked, so this ParcelCreator instance must produce
         * SettingsNavigationTarget objects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsNavigationTarget> = ParcelCreator(15) as Parcelable.Creator<SettingsNavigationTarget>
    }
}
