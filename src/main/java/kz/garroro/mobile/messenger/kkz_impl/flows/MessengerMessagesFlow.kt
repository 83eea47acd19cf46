/*
 * Opens the message list of one group chat inside the messenger flow. The group record arrives
 * through init, or through onRestoreState after the process is recreated, and onSaveState writes
 * it back under KEY_GROUP_DATA. A call to start is expected to follow. It stores the given
 * analytics data, passes it to the messenger analytics, and marks the group as opened and tracked
 * through the interactor. It then hands a MessengerMessagesListFragment to the flow manager. If no
 * group record is held, start only replaces targetAnalyticData.
 */
package kz.garroro.mobile.messenger.kkz_impl.flows

import analytics.AnalyticData
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kz.garroro.mobile.core.AuthOption
import chatopening.ChatOpener
import config.BuildConfigHolder
import container.AppContainer
import app.flow.base.BaseFlow
import groupchat.GroupChatData
import host.FlowActivityHost
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.messenger.messages.impl.presentation.views.MessengerMessagesListFragment
import logging.Logger
import messengercore.AnalyticsComponent
import messengercore.MessengerInteractor
import messengerdi.MessengerComponent
import navigation.FlowEvent

class MessengerMessagesFlow(tag: String, flowManager: FlowManager, activity: FlowActivity) :
    BaseFlow(tag, flowManager, activity) {

    /**
     * The cast runs at construction, so an activity that is not a FlowActivityHost fails with
     * ClassCastException before the flow is usable.
     */
    override val flowActivity: FlowActivityHost = (activity as FlowActivityHost)

    override val isRootFlow: Boolean = false
    /**
     * Property initializers run in declaration order, and moduleName reads flowActivity, so
     * flowActivity must stay declared above this line. Both fields start as the module name until
     * start replaces the data.
     */
    override var targetAnalyticData: AnalyticData =
        AnalyticData(moduleName, moduleName)
    private var groupData: GroupChatData? = null
    override val authOption: AuthOption
        get() = AuthOption.NONE
    override val moduleName: String
        get() = flowActivity.getString(R.string.navigation_item_messenger)
    /**
     * The string is read once, at construction, unlike moduleName, which reads it on every access.
     */
    override var miniAppName: String = flowActivity.getString(R.string.messenger_miniapp_name)
    override val logger: Logger
        get() = (AppContainer.instance().analyticsComponent() as AnalyticsComponent).logger()

    fun init(data: GroupChatData) {
        this.groupData = data
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // Only the group record is read back. The analytics data pushed below is whatever this
        // instance currently holds in targetAnalyticData.
        this.groupData = state.getParcelable(KEY_GROUP_DATA)
        (AppContainer
            .instance()
            .analyticsComponent() as AnalyticsComponent)
            .updateAnalyticData(targetAnalyticData)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        // A flow that never received init saves null here, and after a restore its start call does
        // nothing.
        state.putParcelable(KEY_GROUP_DATA, groupData)
    }

    fun start(analyticData: AnalyticData) {
        targetAnalyticData = analyticData
        // The local copy lets the smart cast work, since the mutable property could change between
        // the null check and its use.
        val groupData = groupData
        if (groupData != null) {
            val component: MessengerComponent = BuildConfigHolder.messengerComponent()
            val dependencies = (component.chatOpener as ChatOpener).dependencies
            (dependencies.analytics() as AnalyticsComponent).updateAnalyticData(targetAnalyticData)
            val interactor = dependencies.interactor as MessengerInteractor
            val groupId = groupData.groupId
            // The interactor learns of the opened group before the tracker starts tracking the
            // same groupId.
            interactor.onGroupOpened(groupId)
            interactor.groupTracker.track(groupId)
            // Shows the message list of the stored group
            val fragment: Fragment = MessengerMessagesListFragment().apply {
                // The group record reaches the fragment only through this literal argument key.
                arguments = bundleOf(
                    "kz.garroro.mobile.MessengerMessagesListFragment#GroupData" to groupData
                )
            }
            // The fragment's simple class name serves as the tag for this transaction.
            flowManager.perform(
                FlowEvent(1, fragment, MessengerMessagesListFragment::class.java.simpleName)
            )
        }
    }

    companion object {
        private const val KEY_GROUP_DATA = "kz.garroro.mobile.messenger.api.flow.MessengerMessagesFlow#KEY_GROUP_DATA"
    }
}
