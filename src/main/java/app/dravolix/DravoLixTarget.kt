package app.dravolix

import analytics9.TargetAnalyticData
import kz.garroro.mobile.core.AuthOption
import app.flow.async.BaseActivity
import maps.MapUtils
import app.chat.model2.DeepLink2
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import entrance2.EntranceDialogs
import app.event.EntranceAnalyticsData
import kz.garroro.web.webview.flow.DravoLixFlow3
import kz.garroro.web.webview.navigation.DravoLixTarget3.DravoLix3AuthResultCallback
import miniapp.core.MiniAppRoute
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import payment.parcel.ParcelableFactory
import queryparams.buildAnalyticsParams
import queryparams.parseAuthFlows
import app.sheet.resolvePresentMode
import logging.wrapClassOf
import session.SessionProvider

/**
 * Route that opens the web mini app, sending non-corporate sessions that require auth through the
 * entrance dialog first.
 */
class DravoLixTarget(
    internal val flowConfiguration: FlowConfiguration,
    internal val targetId: String?,
    private val targetName: String,
    internal val targetData: DeepLink2?
) : MiniAppRoute(targetId, targetData) {
    override fun getMiniAppName() = targetId
    override fun getName(): String = targetTitle
    private val targetTitle = targetName

    override fun prepareCallback(callback: EnablableItem?): EnablableItem? {
        return resolvePresentMode(targetData, flowConfiguration.routeConfigurations, callback)
    }

    override fun navigate(
        caller: Activity,
        addAsFirstFragment: Boolean,
        targetStep: EnablableItem?,
        analyticData: TargetAnalyticData,
        effect: Bundle?
    ) {
        // Only a BaseActivity can start flows or show the entrance dialog, so any other caller
        // makes this a silent no-op.
        val baseActivity = caller as? BaseActivity
            ?: return
        val authOption = flowConfiguration.authOption
        // Corporate sessions skip the auth gate even when the configured option is REQUIRED.
        if (!SessionProvider.current().isCorporate.invoke() && authOption == AuthOption.REQUIRED) {
            val authResultCallback = DravoLix3AuthResultCallback(
                baseActivity.actor,
                analyticData,
                this,
                addAsFirstFragment,
                targetStep
            )
            val parameters = targetData?.queryParameters
            // Without deep-link query parameters the analytics params are empty rather than null.
            val params = if (parameters != null) buildAnalyticsParams(targetTitle, parameters) else MapUtils.emptyMap()
            val analyticDataWithParams = analyticData.copy(params = params)
            val authFlows = targetData?.queryParameters?.parseAuthFlows()
            EntranceDialogs.showEntranceDialog(
                baseActivity,
                authResultCallback,
                EntranceAnalyticsData(
                    targetAnalyticData = analyticDataWithParams,
                    analyticsEvents = authFlows
                )
            )
        } else {
            wrapClassOf(this).runSafely { getMiniAppName() }
            val preparedStep = prepareCallback(targetStep)
            var addAsFirstFragment2 = addAsFirstFragment

            // When the route configuration gives a container mode, its enabled flag overrides the
            // caller's addAsFirstFragment; otherwise the caller's value stands.
            flowConfiguration.routeConfigurations?.containerMode?.isEnabled()?.let { addAsFirstFragment2 = it }

            baseActivity.startFlow(
                DravoLixFlow3::class.java,
                preparedStep,
                addAsFirstFragment2,
                targetId
            ) { w ->
                w.getBundle("inner_bundle", effect)
                w.mapOf("target_analytics_info", analyticData)
                w
            }
        }
    }

    /**
     * Order is targetData, flowConfiguration, targetId, targetName; the reader must match it.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeParcelable(targetData, i)
        dest.writeParcelable(flowConfiguration, i)
        dest.writeString(targetId)
        dest.writeString(targetName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DravoLixTarget> = ParcelableFactory(13) as Parcelable.Creator<DravoLixTarget>
    }
}
