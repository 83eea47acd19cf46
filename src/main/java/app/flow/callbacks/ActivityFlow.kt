/*
 * Navigates from an Activity into PaymentMainFlow and carries an optional url plus mini-app and
 * target names across process boundaries as a Parcelable. navigate resolves the caller, fills in
 * default options through prepareCallback and passes an analytics callback along. writeToParcel
 * writes three strings, and the companion CREATOR hands reading back to the shared ParcelCreator
 * under id 2, which expects those same strings in the same order. Only url may be null when read
 * back.
 */
package app.flow.callbacks

import alipay.ui.SwitchLambda
import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.model4.EnablableItem
import app.sheet.EventDeleter
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import miniapp.core.RouteDefaults

class ActivityFlow(
    @JvmField val url: String?,
    @JvmField val miniAppName: String,
    @JvmField val targetName: String,
) : MiniAppBase(miniAppName, targetName) {
    companion object {
        /**
         * The id 2 must stay equal to the ActivityFlow branch in ParcelCreator, or unparcelling
         * would build a different class and the unchecked cast would fail at use.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ActivityFlow> =
            ParcelCreator(2) as Parcelable.Creator<ActivityFlow>
    }

    public override fun navigate(
        caller: Activity,
        isSerializeable: Boolean,
        options: EnablableItem?,
        analyticData: TargetAnalyticData,
        config: Bundle?,
    ) {
        // When resolveCaller yields null, navigation is silently skipped.
        EventDeleter.resolveCaller(caller)?.let {
            it.navigateToFlow(
                PaymentMainFlow::class.java, prepareCallback(options),
                false, miniAppName,
                SwitchLambda(14, this, analyticData)::invoke
            )
        }
    }

    public override fun prepareCallback(options: EnablableItem?): EnablableItem {
        // A null options value is replaced by RouteDefaults.defaultTabOptions, and a non-null
        // value is returned unchanged.
        if (options == null) {
            return options ?: RouteDefaults.defaultTabOptions;
        }
        return options
    }

    public override fun getMiniAppName(): String = miniAppName

    public override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The write order is url, miniAppName, targetName, and ParcelCreator branch 2 reads them
        // back in this order.
        dest.writeString(url)
        dest.writeString(miniAppName)
        dest.writeString(targetName)
    }
}
