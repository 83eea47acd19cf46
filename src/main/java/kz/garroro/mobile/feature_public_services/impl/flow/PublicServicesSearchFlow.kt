package kz.garroro.mobile.feature_public_services.impl.flow

import analytics.events.AwsAnalyticsEvent
import analytics4.ResultCallback
import analytics9.TargetAnalyticData
import android.app.Activity
import android.net.Uri
import app.chat.model2.DeepLink2
import app.config3.SearchItem
import app.di.WebDependencies
import app.flow.base.BaseFlow
import app.fragment3.ExecuteScope
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.core.navigation.navigationUnit
import navigation.showFragment
import publicservices.search.PublicServicesSearchFragment
import routing.openRoute

/**
 * Поиск по госуслугам: the public services search screen as a flow of its own, started by the
 * services screen's search (PublicServicesFlow.onWillSearch) and by its route
 * (PublicServicesSearchScreen, whose start callback is ResponseMapper kind 13). Its shape is that of
 * the main screen's search flow (MainGlobalSearchFlow).
 */
class PublicServicesSearchFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, activity) {

    override var targetAnalyticData = TargetAnalyticData()

    /**
     * Lazy so the logger captures targetAnalyticData as set by start(), not the empty default
     * (SwitchCallable kind 23 is this initializer in its merged form).
     */
    override val logger: ResultCallback by lazy { provideDependency(this) }

    /** Back closes the whole search flow, and the event always counts as handled. */
    override fun onBackPressed(): Boolean {
        flowManager.execute { onBackPressedExecute(this) }
        return true
    }

    fun start(analyticData: TargetAnalyticData) {
        this.targetAnalyticData = analyticData
        flowManager.execute { startAction(this@PublicServicesSearchFlow, this) }
    }

    /**
     * Opens the chosen result's link, as the older public services flow opens a global search
     * item: the route the navigation manager resolves for its url; a link no route handles is
     * dropped.
     */
    fun onGlobalSearchItemSelected(item: SearchItem) {
        val route = navigationUnit.manager.resolve(DeepLink2(Uri.parse(item.url))) ?: return
        route.openRoute(flowActivity as Activity, false, targetAnalyticData)
    }

    companion object {
        /** The start step (DispatchFunction kind 13): the search screen is shown. */
        @JvmStatic
        fun startAction(flow: PublicServicesSearchFlow, scope: ExecuteScope) {
            scope.showFragment(PublicServicesSearchFragment())
        }

        /** The back step (HistorySearchLambda kind 25): the flow's screens all go, at the next frame. */
        @JvmStatic
        fun onBackPressedExecute(scope: ExecuteScope) = scope.close(false)

        /**
         * The flow's analytics logger (SwitchCallable kind 23): the app's analytics wrapper and AWS
         * logger with the flow's target data, as MainGlobalSearchFlow builds its target logger.
         */
        @JvmStatic
        fun provideDependency(flow: PublicServicesSearchFlow): ResultCallback {
            val dependencies = WebDependencies.get()
            return AwsAnalyticsEvent(dependencies.analyticsWrapper(), dependencies.awsManager(), flow.targetAnalyticData)
        }
    }
}
