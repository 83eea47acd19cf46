/*
 * Flow that holds a GroupData and, on start, adds a MessengerMessagesFragment carrying it in its
 * arguments through flowManager. The GroupData is saved to and read back from the state bundle,
 * which is what makes the flow restorable. init must come before start, or start adds nothing.
 */
package kz.garroro.mobile.messenger.messages.api.flow

import analytics9.TargetAnalyticData
import android.os.Bundle
import androidx.core.os.bundleOf
import kz.garroro.mobile.core.AuthOption
import di.Injection
import app.flow.base.BaseFlow
import navigation.addFragment
import app.chat.action.GroupData
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import app.analytics16.WorkerApi
import messagesdi.MessagesComponent
import app.chat9.MessengerMessagesFragment

class MessengerMessagesFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, activity) {

    override val moduleName: String
        get() = "messenger"

    /**
     * Both fields default to the module name until start replaces the value.
     */
    override var targetAnalyticData = TargetAnalyticData(moduleName, moduleName)

    private val analyticsLogger: WorkerApi by Injection.lazyInject(MessagesComponent, WorkerApi::class.hashCode())

    private var groupData: GroupData? = null

    /**
     * Each access builds a new client from the current targetAnalyticData.
     */
    override val logger get() = analyticsLogger.createClient(
        moduleName,
        targetAnalyticData
    )

    fun init(data: GroupData) {
        this.groupData = data
    }

    fun start(analyticData: TargetAnalyticData) {
        this.targetAnalyticData = analyticData

        // With no GroupData set, no client is created and no fragment is added.
        groupData?.let { groupData ->
            analyticsLogger.createClient(moduleName, this.targetAnalyticData)
            val messengerMessagesFragment = MessengerMessagesFragment().apply {
                // The fragment receives the GroupData under this key.
                arguments = bundleOf("kz.garroro.mobile.MessengerMessagesListFragment#GroupData" to groupData)
            }

            flowManager.execute { addFragment(messengerMessagesFragment) }
        }
    }

    override val isRestorable: Boolean
        get() = true

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)

        // Reads under the same key that onSaveState writes. targetAnalyticData is not in the
        // bundle, so it keeps whatever value the flow already holds.
        groupData = state.getParcelable(KEY_GROUP_DATA)

        analyticsLogger.createClient(moduleName, this.targetAnalyticData)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(KEY_GROUP_DATA, groupData)
    }

    companion object {
        private const val KEY_GROUP_DATA = "kz.garroro.mobile.messenger.api.flow.MessengerMessagesFlow#KEY_GROUP_DATA"
    }

    override val authOption get() = AuthOption.NONE
}
