/*
 * Routes a deep link to the user-deletion mini app by opening the entrance dialog, and can be
 * written to a Parcel. At construction the init block looks up the "userDeleteMiniapp" config and
 * builds webConf from its "webPageConf" object. navigate does nothing unless that lookup produced
 * a value. With no active session and a true "credentialsRequired" query parameter it opens the
 * dialog with an auth result callback; every other case opens it with AuthType.UserDelete and no
 * callback.
 */
package app.badge4

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import analytics9.TargetAnalyticData
import app.barcode.SwitchingParcelCreator
import app.chat.model2.DeepLink2
import app.dispatch3.ActorProvider
import app.appsettings.updater.AppConfigManager
import app.event.AuthType
import app.event.EntranceAnalyticsData
import app.json.JSObject
import app.json.JsonUtils
import app.model4.EnablableItem
import app.model4.WebConfigurationMiniApp
import app.sheet.resolvePresentMode
import app.ui.dialog.UiHelpers
import app.user.session.UserSession
import queryparams.buildAnalyticsParams
import queryparams.parseAuthFlows
import entrance2.EntranceComponentHolder
import entrance2.EntranceDialogs
import kz.garroro.mobile.entrance.user_delete.UserDeleteTarget
import miniapp.core.MiniAppRoute
import viewmodel.providers.WebPageComponent

class UserDeleteMiniappTarget(private val target3: DeepLink2?, private val tag: String?, private val targetName: String) : MiniAppRoute(tag, target3) {
    /**
     * Stays null when no "userDeleteMiniapp" config is found, which turns navigate into a no-op.
     */
    private val webConf: WebPageComponent?
    internal val displayName = this.targetName
    
    /**
     * Delegates to resolvePresentMode with the deep link and a null second argument; navigate
     * calls it only on the credentials-required path, before building the auth callback.
     */
    override fun prepareCallback(item: EnablableItem?): EnablableItem? {
        return resolvePresentMode(this.target3, null, item)
    }
    
    override fun getMiniAppName(): String? {
        return this.tag
    }
    
    override fun getName(): String {
        return this.displayName
    }
    
    /**
     * The casts use as?, so a caller that is not an ActorProvider or FragmentActivity passes a
     * null actor or activity on to the dialog code.
     */
    override fun navigate(caller: Activity, flag: Boolean, item: EnablableItem?, analyticData: TargetAnalyticData, bundle: Bundle?) {
        val actor = (caller as? ActorProvider)?.actor
        val activity = caller as? FragmentActivity
        if (this.webConf != null) {
            val userSession = EntranceComponentHolder.getComponent().appSettings as UserSession
            val target3 = this.target3
            // Without an active session the deep link may demand authentication first
            if (!userSession.hasActiveSession() && java.lang.Boolean.parseBoolean(target3?.getQueryParameter("credentialsRequired"))) {
                // Reached only when parseBoolean saw "true" in any letter case; a missing link or
                // parameter reads as false and takes the else branch.
                val callbackItem = this.prepareCallback(item)
                val authResultCallback = UserDeleteTarget.AuthResultCallback(actor, this, flag, callbackItem, analyticData)
                // Analytics params come from the link's query parameters, or an empty map when
                // there is no link or no parameters.
                EntranceDialogs.showEntranceDialog(
                    activity,
                    authResultCallback,
                    EntranceAnalyticsData(
                        analyticData.copy(
                            params = target3?.queryParameters?.let { buildAnalyticsParams(analyticData.startedFrom, it) }
                                ?: emptyMap()
                        ),
                        target3?.queryParameters?.parseAuthFlows()
                    )
                )
            } else {
                EntranceDialogs.showEntranceDialog(
                    activity,
                    null,
                    EntranceAnalyticsData(
                        analyticData.copy(
                            params = target3?.queryParameters?.let { buildAnalyticsParams(analyticData.startedFrom, it) }
                                ?: emptyMap()
                        ),
                        target3?.queryParameters?.parseAuthFlows()
                    ),
                    AuthType.UserDelete
                )
            }
        }
    }

    /**
     * Writes the link, tag and name in this order; the reader behind CREATOR must consume them in
     * the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.target3, flags)
        dest.writeString(this.tag)
        dest.writeString(this.targetName)
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDeleteMiniappTarget> =
            SwitchingParcelCreator(13) as Parcelable.Creator<UserDeleteMiniappTarget>
    }
    
    init
    {
        // Runs on every construction, so webConf is read from the current config and is never
        // written to the Parcel.
        val json = (EntranceComponentHolder.getComponent().entranceLauncher as AppConfigManager).getMiniAppConfig("userDeleteMiniapp")

        webConf = json?.let { 
            WebPageComponent(
                JsonUtils.wrapJson(it).getObject(
                    "webPageConf", 
                    EntranceComponentHolder.getComponent().regionsCache as (JSObject) -> Any?
                ) as WebConfigurationMiniApp)
        }
    }
}
