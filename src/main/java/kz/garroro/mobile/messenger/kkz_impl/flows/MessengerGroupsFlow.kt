/*
 * Root navigation flow that opens the groups list. init stores optional GroupListData, which the
 * flow keeps in its saved-state Bundle across recreation. start records the analytics data and
 * pushes it to the groups module's analytics. It then always launches GroupsListFragment2 with
 * that data as an argument, even when the data is null.
 */
package kz.garroro.mobile.messenger.kkz_impl.flows

import analyticdata.AnalyticData
import android.os.Bundle
import androidx.fragment.app.Fragment
import kz.garroro.mobile.core.AuthOption
import app.flow.base.BaseFlow
import buildconfig.BuildConfigHolder
import flowactions.FlowEvent
import flowhost.FlowActivityHost
import app.group.GroupListData
import groupsdi.GroupsComponent
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.messenger.groups.impl.presentation.views.GroupsListFragment2
import logging.Logger

class MessengerGroupsFlow(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(tag, flowManager, activity) {

    /**
     * Nullable: a flow started without init, or with null, still opens the list and hands the
     * fragment a null argument.
     */
    private var data: GroupListData? = null

    override val flowActivity = activity as FlowActivityHost
    override val isRootFlow = true
    override var targetAnalyticData = AnalyticData(
        startedFrom = moduleName,
        navigationItemId = moduleName
    )
    override val authOption = AuthOption.NONE
    override var miniAppName = flowActivity.getString(R.string.messenger_miniapp_name)

    /**
     * Looked up through GroupsComponent on every access rather than cached.
     */
    override val logger: Logger
        get() = GroupsComponent.instance
            .analytics()
            .logger()

    override val moduleName: String
        get() = flowActivity.getString(R.string.navigation_item_group)

    fun init(data: GroupListData?) {
        this.data = data
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)

        // Restores the data saved under DATA, then pushes targetAnalyticData to the groups
        // component's analytics.
        data = state.getParcelable(DATA)

        GroupsComponent
            .instance
            .analytics()
            .updateTargetAnalyticData(targetAnalyticData)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)

        state.putParcelable(DATA, data)
    }

    fun start(analyticData: AnalyticData) {
        this.targetAnalyticData = analyticData

        val module = BuildConfigHolder.messengerModule()
        val data = this.data
        module.groupsModule
            .analyticsProvider
            .analytics()
            .updateTargetAnalyticData(this.targetAnalyticData)
        val fragment: Fragment = GroupsListFragment2()
        val bundle = Bundle()
        // The key must match the one GroupsListFragment2 reads; a null value is stored as it is.
        bundle.putParcelable("GroupsListFragment.GROUP_TARGET_DATA", data)
        fragment.arguments = bundle
        val simpleName = GroupsListFragment2::class.java.simpleName
        // The fragment's simple class name goes into the flow event alongside the fragment.
        flowManager.execute(FlowEvent(0, fragment, simpleName))
    }


    companion object {

        private const val DATA = "kz.garroro.mobile.messenger.kkz_impl.flows.MessengerGroupsFlow#DATA"
    }
}
