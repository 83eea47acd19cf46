/*
 * Runs a mini-app flow that opens the Alipay fragment with a code value, launch data and location
 * data. Callers set these through init and then call start. Start replaces the analytic data and
 * runs a flow-manager transaction that adds an AlipayFragment built from the three values. Back
 * navigation runs a transaction that pops the back stack. The three values are written to and read
 * from the flow's Bundle under fixed keys, so they survive recreation.
 */
package kz.garroro.mobile.config.navigations

import app.flow.async.BaseActivity
import alipay.model.AlipayLaunchResult
import alipay.model.AlipayLocationAccess
import analytics9.TargetAnalyticData
import android.os.Bundle
import navigation.addFragment
import di.dependencies
import events.EventLogger
import app.flow.base.BaseFlow
import app.fragment3.ExecuteScope
import app.model4.Feature
import alipay.ui.AlipayFragment
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager

class AlipayFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, activity) {

    /**
     * This cast throws if the given activity is not a BaseActivity.
     */
    override val flowActivity: BaseActivity = activity as BaseActivity

    /**
     * Computed once, on first read, as whether any feature of this mini app has the accounts
     * feature name. Later feature changes are not seen.
     */
    val isAlipayAccountsEnabled: Boolean by lazy {
        dependencies.scope.getFeatures(miniAppName).any {
            it.name == IS_ALIPAY_ACCOUNTS_ENABLED
        }
    }

    /**
     * Starts with moduleName in both fields until start replaces it.
     */
    override var targetAnalyticData = TargetAnalyticData(moduleName, moduleName)

    private var codeValue: String? = null

    private var launchData: AlipayLaunchResult? = null

    private var locationData: AlipayLocationAccess? = null

    /**
     * Built on first access with whatever targetAnalyticData holds then. Reassigning
     * targetAnalyticData in start does not rebuild it.
     */
    override val logger: EventLogger by lazy {
        EventLogger(
            dependencies.metadataMap,
            dependencies.sessions,
            targetAnalyticData
        )
    }

    /**
     * Must run before start, because openAlipayAction reads these fields when it builds the
     * fragment.
     */
    fun init(
        codeValue: String?,
        launchData: AlipayLaunchResult?,
        locationData: AlipayLocationAccess?,
    ) {
        this.codeValue = codeValue
        this.launchData = launchData
        this.locationData = locationData
    }

    fun onBackNavigation() {
        flowManager.execute {
            popBackStack(true)
        }
    }

    private fun openAlipay() {
        // The transaction's scope is passed on, so the fragment is added inside this flow
        // manager's transaction.
        flowManager.execute { openAlipayAction(this@AlipayFlow, this) }
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // A key that was never saved restores as null. That gives the same state as calling init
        // with nulls.
        codeValue = state.getString(ARGS_CODE_VALUE)
        launchData = state.getParcelable(ARGS_LAUNCH_DATA)
        locationData = state.getParcelable(ARGS_LOCATION_DATA)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putString(ARGS_CODE_VALUE, codeValue)
        state.putParcelable(ARGS_LAUNCH_DATA, launchData)
        state.putParcelable(ARGS_LOCATION_DATA, locationData)
    }

    fun start(analyticData: TargetAnalyticData) {
        // Assigned before the transaction, so the flow carries the caller's analytic data when the
        // fragment opens.
        targetAnalyticData = analyticData
        openAlipay()
    }

    companion object {
        private const val IS_ALIPAY_ACCOUNTS_ENABLED = "AlipayAccountsEnabled"

        /** The accounts feature's test that [isAlipayAccountsEnabled] applies to each feature. */
        @JvmStatic
        fun matchesAlipayAccountsKey(feature: Feature?): Boolean = feature?.name == IS_ALIPAY_ACCOUNTS_ENABLED

        /**
         * [isAlipayAccountsEnabled] for the mini app named [miniAppName] (app.alipay.FlowLambda kind 0,
         * the lazy value's initializer): whether its features hold the accounts feature.
         */
        @JvmStatic
        fun isAlipayAccountsEnabledFor(miniAppName: String): Boolean =
            dependencies.scope.getFeatures(miniAppName).any { it.name == IS_ALIPAY_ACCOUNTS_ENABLED }

        /** The step of [onBackNavigation]'s transaction. */
        @JvmStatic
        fun consumeBackNavigation(scope: ExecuteScope) = scope.popBackStack(true)

        /** The step of [openAlipay]'s transaction (app.callbacks.ActionDispatcher2 kind 2). */
        @JvmStatic
        fun openAlipayAction(flow: AlipayFlow, scope: ExecuteScope) =
            scope.addFragment(AlipayFragment.newInstance(flow.codeValue, flow.launchData, flow.locationData))

        /**
         * The keys are namespaced by class and field, so they do not collide with keys the base
         * flow writes into the same Bundle.
         */
        private const val ARGS_CODE_VALUE =
            "kz.garroro.mobile.config.navigations.AlipayFlow#codeValue"
        private const val ARGS_LAUNCH_DATA =
            "kz.garroro.mobile.config.navigations.AlipayFlow#launchData"
        private const val ARGS_LOCATION_DATA =
            "kz.garroro.mobile.config.navigations.AlipayFlow#locationData"
    }
}
