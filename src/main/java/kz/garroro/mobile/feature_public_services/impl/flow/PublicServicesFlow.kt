/*
 * Runs the public services section as a flow. It keeps the chosen ServiceItem across state save
 * and restore, and turns item selection, search, unavailable-action and update-required events
 * into actions run by the flow manager. Search is the exception: it starts a separate search flow
 * on the host activity. The controller and logger are built lazily on first use. serviceItem stays
 * null until init or a restore sets it.
 */
package kz.garroro.mobile.feature_public_services.impl.flow

import android.os.Bundle

import bi0.FlowLazyInitializer

import kz.garroro.mobile.modules.publicservices.model.ServiceItem

import go.AnalyticData

import app.flow.base.BaseFlow

import kk.FlowUtils

import kw0.DefaultCallerMode

import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R

import gh0.GroupAction

import rr.UpdateRequiredAction

import kz.garroro.mobile.core.AuthOption

import s0.TextAction

import v30.FlowActivityHost

import logging.Logger as FlowLogger

import yh0.PublicServiceController

import yw.ActivityLog

import zf0.StartFlowAction

open class PublicServicesFlow(tag: String, flowManager: FlowManager, activity: FlowActivity) :
    BaseFlow(tag, flowManager, activity) {

    companion object {
        /**
         * Bundle key shared by onSaveState and onRestoreState, so the saved item is read back
         * under the same name it was written.
         */
        const val SERVICE_ITEM = "kz.garroro.mobile.MainActivity#ServiceItem"
    }

    override val authOption: AuthOption
        get() = AuthOption.OPTIONAL
    override val moduleName: String
        get() = flowActivity.getString(R.string.navigation_item_publicservices)

    /**
     * The constructor's activity is cast here, so passing one that does not implement
     * FlowActivityHost throws ClassCastException while the flow is constructed.
     */
    override val flowActivity: FlowActivityHost = activity as FlowActivityHost
    override var miniAppName: String = flowActivity.getString(R.string.publicservices_miniapp_name)

    @JvmField
    val log: ActivityLog = FlowUtils.createLog(this)

    val publicServiceController: PublicServiceController by lazy {
        FlowLazyInitializer(this, 1).invoke() as PublicServiceController
    }

    @JvmField
    var serviceItem: ServiceItem? = null
    /**
     * Built during construction from moduleName, which reads flowActivity, so this property must
     * stay declared after flowActivity; start replaces it with the caller's data.
     */
    override var targetAnalyticData = AnalyticData(
        startedFrom = moduleName,
        navigationItemId = moduleName
    )

    override val logger: FlowLogger by lazy {
        FlowLazyInitializer(this, 0).invoke() as FlowLogger
    }

    fun init(serviceItem: ServiceItem?) {
        this.serviceItem = serviceItem
    }

    fun onItemSelected(item: ServiceItem) {
        flowManager.execute(GroupAction(4, item, this))
    }

    fun onWillSearch(searchText: String? = null) {
        flowActivity.startFlow(
            PublicServicesSearchFlow::class.java,
            DefaultCallerMode(),
            false,
            TextAction(searchText, 11)
        )
    }

    fun onActionUnavailable(title: String?) {
        flowManager.execute(TextAction(title, 10))
    }

    fun onUpdateRequired(title: String?, description: String?) {
        flowManager.execute(UpdateRequiredAction(title, description, 4))
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        serviceItem = state.getParcelable(SERVICE_ITEM)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(SERVICE_ITEM, serviceItem)
    }

    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        flowActivity?.invalidateOptionsMenu()
        publicServiceController.refresh()
        return true
    }

    open fun start(analyticData: AnalyticData) {
        targetAnalyticData = analyticData
        flowManager.execute(StartFlowAction(this, 16))
    }
}
