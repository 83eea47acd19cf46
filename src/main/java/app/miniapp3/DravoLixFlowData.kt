/*
 * Describes a mini-app route that launches the DravoLixFlow3 flow from an activity and can be
 * written to a parcel. navigate first passes the incoming item through prepareCallback, then asks
 * a BaseActivity caller to launch the flow with an enabled flag read from the route configuration.
 * The value handed to the launch callback goes to a LambdaAction built with the prepared item and
 * the analytic data.
 */
package app.miniapp3

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.categories.ModelCreator
import app.chat.model2.DeepLink2
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import app.sheet.resolvePresentMode
import kz.garroro.web.webview.flow.DravoLixFlow3
import miniapp.core.MiniAppRoute
import app.payments.barcode.LambdaAction

internal class DravoLixFlowData(
    val primaryParams: DeepLink2?,
    private val secondaryParams: DeepLink2?,
    val flowConfiguration: FlowConfiguration,
    private val flowId: String?,
) : MiniAppRoute(flowId, primaryParams) {

    /**
     * Falls back to "main" when the configuration has no entry point.
     */
    override fun getName(): String = flowConfiguration.entryPoint ?: "main"
    override fun getMiniAppName() = flowId

    override fun navigate(
        caller: Activity,
        flag: Boolean,
        item: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?,
    ) {
        // If the caller is not a BaseActivity, navigate launches nothing, although prepareCallback
        // has already run.
        val transition = caller as? BaseActivity
        val preparedItem = prepareCallback(item)
        if (transition != null) {
            // the flow is enabled unless the route configuration says otherwise
            val isEnabled = flowConfiguration.routeConfigurations?.launchSetting?.isEnabled ?: true
            transition.launchFlow(
                DravoLixFlow3::class.java,
                preparedItem,
                isEnabled,
                flowId,
            ) {
                LambdaAction(6, this, preparedItem, analyticData).invoke(it)
            }
        }
    }

    override fun prepareCallback(
        callback: EnablableItem?,
    ): EnablableItem? = resolvePresentMode(
        primaryParams,
        flowConfiguration.routeConfigurations,
        callback,
    )

    /**
     * Fields are written in a fixed order: primary, secondary, configuration, then flow id.
     * Reading them back from the parcel has to follow the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(primaryParams, flags)
        dest.writeParcelable(secondaryParams, flags)
        dest.writeParcelable(flowConfiguration, flags)
        dest.writeString(flowId)
    }

    companion object {

        /**
         * Creator for parsing launches for init from parcel
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DravoLixFlowData> = ModelCreator(8)
    }
}
