/*
 * Routes into the public-services search flow as a mini-app route and keeps its two names in a
 * parcel. getName returns targetName, getMiniAppName returns screenName, and navigate starts
 * PublicServicesSearchFlow with the OuterMode from prepareCallback. writeToParcel writes
 * screenName then targetName, the order that ParcelCreator type 0 reads back.
 */
package app.navigation4

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import api.response.ResponseMapper
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import app.model4.OuterMode
import app.sheet.EventDeleter
import kz.garroro.mobile.feature_public_services.impl.flow.PublicServicesSearchFlow
import miniapp.core.MiniAppRoute

public class PublicServicesSearchScreen(private val screenName: String?, private val targetName: String) : MiniAppRoute(screenName, null) {
    private val title: String = targetName

    public override fun getName(): String =
        title

    public override fun getMiniAppName(): String? =
        screenName

    public override fun prepareCallback(oids: EnablableItem?): OuterMode =
        OuterMode((oids))

    public override fun navigate(caller: Activity, outerMode: Boolean, oids: EnablableItem?, analyticData: TargetAnalyticData, bundle: Bundle?) {
        // If EventDeleter resolves no BaseActivity, the safe call skips startFlow and navigate
        // does nothing.
        val flowActivity: BaseActivity? = EventDeleter.resolveCaller(caller)
        flowActivity?.startFlow(PublicServicesSearchFlow::class.java, prepareCallback(oids), outerMode, null, ResponseMapper(13))
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(screenName)
            writeString(targetName)
        }
    }

    public companion object{
        @JvmField
        public val CREATOR: ParcelCreator =
            ParcelCreator(0)
    }
}
