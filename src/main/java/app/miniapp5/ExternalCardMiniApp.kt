/*
 * Opens the external card flow for a mini app, or asks the user to sign in first. navigate reads
 * an authorization flag from the Koin scope held in SharedResources. When the flag is true, the
 * flow opens in the calling flow activity. Otherwise an entrance dialog is shown, and its callback
 * receives the auth flag, the analytics data, the callback, this route and the bundle.
 * prepareCallback returns null for any input, and the instance is parcelled as its three
 * constructor values.
 */
package app.miniapp5

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import app.lanlerex.KoinScope

import app.lanlerex.KoinOwner

import app.event.EntranceAnalyticsData

import analytics9.TargetAnalyticData

import androidx.fragment.app.FragmentActivity


import entrance2.EntranceDialogs

import app.model4.EnablableItem
import app.model4.OuterMode

import kz.garroro.mobile.external_card.config.flow.ExternalCardFlow
import kz.garroro.mobile.external_card.config.target.ExternalCardTarget.AuthResultCallback

import app.facecheck3.LambdaDispatcher

import org.koin.core.qualifier.named

import app.flow.host.FlowActivities.asFlowActivity
import kk.callerModeOf as getLastFlowTarget

import app.chat.model2.DeepLink2

import app.sheet.EventDeleter

import app.international.ui.ParcelableModelCreator

import miniapp.core.MiniAppRoute

import app.settings6.SharedResources

class ExternalCardMiniApp(
    private val miniApp: DeepLink2,
    private val miniAppName: String,
    private val name: String
) : MiniAppRoute(miniAppName, miniApp), KoinOwner {

    override fun prepareCallback(modelCallback: EnablableItem?): EnablableItem? = null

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
        val qualifier = named("kz.garroro.mobile.external_card.di.module#qualifier_is_authorized")
        // The flag is looked up by qualifier on every navigate call, and a binding that is not a
        // Boolean makes the cast throw.
        val isAuthorized = getKoin().get<Any>(Boolean::class, qualifier, null) as Boolean
        if (isAuthorized) {
            val flowActivity = asFlowActivity(caller)
            // Even when the user is authorized, a caller that is not a flow activity is ignored.
            if (flowActivity != null) {
                // The new flow's target comes from the activity's current flow. When there is no
                // current flow or the lookup returns null, a fresh OuterMode is used.
                val lastTarget = flowActivity.flow?.let {
                    flow ->
                    getLastFlowTarget(flow)
                } ?: OuterMode()
                // The launch block is a LambdaDispatcher built with code 18, this route and the
                // analytics data.
                flowActivity.navigateToFlow(
                    ExternalCardFlow::class.java,
                    lastTarget,
                    auth,
                    miniAppName,
                    LambdaDispatcher(18, this, analyticData))
            }
        } else {
            // The dialog gets the caller only when it is a FragmentActivity; for any other caller
            // it gets null.
            EntranceDialogs.showEntranceDialog(
                activity = caller as? FragmentActivity,
                callback = AuthResultCallback(
                    EventDeleter.fromActivity(caller),
                    auth,
                    analyticData,
                    callback,
                    this,
                    bundle
                ),
                entranceAnalyticsData = EntranceAnalyticsData(analyticData)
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
            ParcelableModelCreator<ExternalCardMiniApp>(18) as Parcelable.Creator<ExternalCardMiniApp>
    }
}
