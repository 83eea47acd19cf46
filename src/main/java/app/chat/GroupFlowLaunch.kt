package app.chat

import analytics9.TargetAnalyticData
import app.chat.action.GroupData
import app.model4.OuterMode
import app.sheet.ActivityTracker
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.messenger.chat.api.flow.MessengerChatFlow
import kz.garroro.mobile.messenger.messages.api.flow.MessengerMessagesFlow

/**
 * Opens a chat group (GroupOpenUseCase, a group of type CHAT) on the current screen's activity:
 * the chat flow is given the group and started. Nothing opens when no flow activity is in front.
 */
fun GarroroKzApp.Companion.launchChatFlow(groupData: GroupData) {
    val activity = ActivityTracker.currentActivity() as? FlowActivity ?: return
    activity.navigateToFlow(MessengerChatFlow::class.java, OuterMode(), false, null) {
        setGroupData(groupData)
        start(TargetAnalyticData())
    }
}

/**
 * Opens a messenger group (GroupOpenUseCase, any other type): the group's messages flow is given
 * the group (init) and started, as the messages route does.
 */
fun GarroroKzApp.Companion.launchMessengerFlow(groupData: GroupData) {
    val activity = ActivityTracker.currentActivity() as? FlowActivity ?: return
    activity.navigateToFlow(MessengerMessagesFlow::class.java, OuterMode(), false, null) {
        init(groupData)
        start(TargetAnalyticData())
    }
}
