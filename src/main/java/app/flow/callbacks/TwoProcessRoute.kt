/*
 * Opens PaymentProcessFlow for a route that holds a title and two ProcessData values. navigate
 * does no session check. It wraps the raw enablableItem in OuterMode and passes z and a
 * SwitchLambda bound to this route and the analytics data. writeToParcel stores every constructor
 * value.
 */
package app.flow.callbacks

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import alipay.ui.SwitchLambda
import app.form2.ProcessData
import app.model4.EnablableItem
import app.model4.OuterMode
import app.oauth.error.TypedParcelCreator
import app.sheet.EventDeleter
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

class TwoProcessRoute(
    val flowTitle: String?,
    val firstProcessData: ProcessData,
    val secondProcessData: ProcessData,
    private val miniAppName: String,
    val targetName: String
) : MiniAppBase(miniAppName, targetName) {

    override fun prepareCallback(enablableItem: EnablableItem?): EnablableItem {
        // Unlike the routes that apply a default, this does not replace null; OuterMode receives
        // the item as is.
        return OuterMode(enablableItem)
    }

    override fun navigate(
        caller: Activity,
        z: Boolean,
        enablableItem: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        val resolvedCaller = EventDeleter.resolveCaller(caller)
        if (resolvedCaller != null) {
            // Uses the same OuterMode wrapping as prepareCallback; the two must stay in step.
            val outerMode = OuterMode(enablableItem)
            resolvedCaller.navigateToFlow(
                PaymentProcessFlow::class.java,
                outerMode,
                z,
                miniAppName,
                SwitchLambda(10, this, analyticData)::invoke
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // flowTitle may be null; writeString keeps null through the parcel.
        dest.writeString(flowTitle)
        // writeParcelable records each value's class name before its fields, so the two
        // ProcessData values have to be read back in this order.
        dest.writeParcelable(firstProcessData, flags)
        dest.writeParcelable(secondProcessData, flags)
        dest.writeString(miniAppName)
        dest.writeString(targetName)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<TwoProcessRoute> = TypedParcelCreator(24) as Parcelable.Creator<TwoProcessRoute>
    }
}
