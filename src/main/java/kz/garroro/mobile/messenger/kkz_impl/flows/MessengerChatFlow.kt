/*
 * Navigation flow that opens the chat screen for one group. setGroupData stores the group, start
 * records the analytics data and pushes it to the chat module's analytics before launching a
 * ChatFragment that gets the group as an argument. groupData is written to the saved-state Bundle
 * and read back on restore, so setGroupData must run before start for anything to be shown.
 */
package kz.garroro.mobile.messenger.kkz_impl.flows

import analyticdata.AnalyticData
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.bootstrap3.AppDependencies
import kz.garroro.mobile.core.AuthOption
import app.flow.base.BaseFlow
import buildconfig.BuildConfigHolder
import flowactions.ChatFragmentAction
import flowhost.FlowActivityHost
import groupdata.GroupChatData
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.messenger.chat.impl.presentation.views.ChatFragment
import logging.Logger

class MessengerChatFlow(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(tag, flowManager, activity) {

    private var groupData: GroupChatData? = null

    override val isRootFlow = false
    override val flowActivity = activity as FlowActivityHost
    override var miniAppName = flowActivity.getString(R.string.chat_miniapp_name)
    override val authOption = AuthOption.NONE
    override var targetAnalyticData = AnalyticData(moduleName, navigationItemId = moduleName)

    /**
     * Looked up through AppDependencies on every access rather than cached.
     */
    override val logger: Logger
        get() = AppDependencies
            .instance()
            .analytics()
            .logger()

    override val moduleName: String
        get() = flowActivity.getString(R.string.navigation_item_chat)

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)

        // Reads back the group that onSaveState stored under DATA, then pushes targetAnalyticData
        // to the app-wide analytics.
        groupData = state.getParcelable(DATA)

        AppDependencies
            .instance()
            .analytics()
            .updateTargetAnalyticData(targetAnalyticData)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)

        state.putParcelable(DATA, groupData)
    }

    fun setGroupData(data: GroupChatData) {
        groupData = data
    }

    fun start(analyticData: AnalyticData) {
        this.targetAnalyticData = analyticData

        // With no group data, start only records the analytics data and shows nothing.
        groupData?.let {  data ->
            val module = BuildConfigHolder.messengerModule()
            module.chatModule
                .analyticsProvider
                .analytics()
                .updateTargetAnalyticData(this.targetAnalyticData)
            val fragment: Fragment = ChatFragment()
            fragment.arguments = bundleOf(
                Pair("kz.garroro.mobile.messenger.chat.impl.presentation.views.MessengerChatFragment#GroupData", data)
            )
            flowManager.execute(ChatFragmentAction(fragment, 0))
        }

    }


    companion object {

        private const val DATA = "kz.garroro.mobile.messenger.kkz_impl.flows.MessengerChatFlow#DATA"
    }
}
