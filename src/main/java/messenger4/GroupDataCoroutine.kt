/*
 * Returns a coroutine body that prefers the flow's cached group data and falls back to
 * getChatGroupData, doing nothing when both are null. Otherwise it creates an analytics client
 * first. It then hands the flow manager a transaction that opens a GroupChatFragment carrying the
 * data under a fixed bundle key.
 */
package messenger4

import app.chat5.GroupChatFragment
import app.chat5.ViewEventHandler
import app.fragment3.ExecuteScope
import app.image3.BundleUtils
import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.messenger.chat.api.flow.MessengerChatFlow
import app.analytics16.WorkerApi

// Opens the group chat screen once the group data is known, loading it when not cached yet.
internal fun groupDataCoroutine(flow: MessengerChatFlow): suspend (CoroutineScope) -> Unit = {
   val groupData = flow.groupData ?: flow.getChatGroupData()
   if (groupData != null) {
      (flow.analyticsLoggerGateway as WorkerApi).createClient(flow.moduleName, flow.targetAnalyticData)
      val messengerChatFragment = GroupChatFragment()
      messengerChatFragment.arguments = BundleUtils.bundleOf(
         Pair("kz.garroro.mobile.messenger.chat.presentation.views.MessengerChatFragment#GroupData", groupData)
      )
      flow.flowManager.executeTransaction(ViewEventHandler(messengerChatFragment, 8) as (ExecuteScope) -> Unit)
   }
}
