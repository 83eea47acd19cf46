/*
 * Routes to the permission prompt mini-app. It is a parcelable MiniAppRoute whose navigate opens
 * PermissionPromptFlow as a modal inside the caller's flow activity, and whose getKoin returns the
 * scope held in KoinHolder.secondModule.
 */
package app.permissions3

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.call.status.UiHelpers
import app.di.koin.KoinHolder
import app.navigation6.FlowStarter as AnalyticCallback
import app.lanlerex.KoinScope
import app.lanlerex.KoinOwner
import app.model4.EnablableItem
import app.model4.ModalMode
import app.model4.OuterMode
import app.parcel.factory.ParcelCreator
import kz.garroro.features.permission_prompt.configs.navigation.PermissionPromptFlow
import miniapp.core.MiniAppRoute

class PermissionPromptRoute(val appName: String, private val target: DeepLink2?) : MiniAppRoute(appName, target), KoinOwner {
    override fun prepareCallback(item: EnablableItem?): EnablableItem {
        // navigate wraps the item in the same ModalMode(OuterMode(...)) shape, so both paths
        // present the flow the same way.
        return ModalMode(OuterMode(item, null, false, 6))
    }

    override fun getMiniAppName(): String {
        return appName
    }

    override fun getName(): String {
        return "permissions"
    }

    override fun getKoin(): KoinScope {
        return KoinHolder.secondModule.value as KoinScope
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // appName is written before target, so whatever CREATOR builds must read them in that
        // order.
        dest.writeString(appName)
        dest.writeParcelable(target, flags)
    }

    override fun navigate(caller: Activity, flag: Boolean, item: EnablableItem?, analyticData: TargetAnalyticData, extras: Bundle?) {
        val activity = UiHelpers.asFlowActivity(caller)
        // When asFlowActivity gives null for the caller, navigate does nothing and reports
        // nothing.
        if (activity != null) {
            val `class` = PermissionPromptFlow::class.java
            val item2 = ModalMode(OuterMode(item, null, false, 6))
            val cb = AnalyticCallback(analyticData, 1)
            // The flow is started under appName, and the callback carries the analytics data.
            activity.navigateToFlow(`class`, item2, false, appName, cb)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionPromptRoute> = ParcelCreator(14) as Parcelable.Creator<PermissionPromptRoute>
    }
}
