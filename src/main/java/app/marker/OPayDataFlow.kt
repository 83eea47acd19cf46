/*
 * Opens the OPay mini-app flow for a thank-you page data model with no session check. It stacks
 * the flow on the caller's last flow target, and only that model is written to the Parcel.
 */
package app.marker

import alipay.ui.SwitchLambda
import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.flow.ext.asFlowActivity
import app.call.status.getLastFlowTarget
import app.model4.EnablableItem
import app.model4.OuterMode
import app.parcel4.ParcelFactory
import app.thankyou.model.ThankYouPageDataUiModel
import kz.garroro.mobile.opay.impl.config.flow.OPayFlow

class OPayDataFlow(val typData: ThankYouPageDataUiModel) : OPayMiniAppBase() {

    override fun navigate(
        caller: Activity,
        parentFlow: Boolean,
        route: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        // Falls back to a default OuterMode when the caller is not a flow activity or its flow has
        // no last target.
        val parentTarget = caller.asFlowActivity()
            ?.flow
            ?.getLastFlowTarget() ?: OuterMode()
        // Does nothing when the caller is not a flow activity. Unlike the auth route, the nav bar
        // follows parentFlow.
        caller.asFlowActivity()?.navigateToFlow(
            flowClass = OPayFlow::class.java,
            target = parentTarget,
            showNavBar = parentFlow,
            miniAppName = "opayMiniapp",
            flowFunction = SwitchLambda(7, analyticData, this) as OPayFlow.() -> Unit
        )
    }

    /**
     * typData is the only field parceled, so the CREATOR must read exactly this one value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(typData, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OPayDataFlow> = ParcelFactory(13) as Parcelable.Creator<OPayDataFlow>
    }
}
