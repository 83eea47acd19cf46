/*
 * Pushes each delivered content state into the transfers screen, chosen by type: 0 for the
 * transfers widget, any other value for the subscription list. Both branches recompute the empty
 * state from the incoming data and a repository's current state, then hand the data to their view.
 * The two branches place the data in different argument positions of updateEmptyState. The first
 * branch also routes certain failures to the flow.
 */
package app.transfers.history

import app.callback3.ContentState
import app.callback3.FailedState
import app.callback3.WeakStateCallback
import groups.EntityConverters
import app.di4.ComponentHolder
import app.dispatch3.ActorContextElement
import api.response.ResponseMapper
import kz.garroro.mobile.transfers.main.steps.TransfersFragment

class TransfersDataObserver(
  val fragment:TransfersFragment,
  actorContextElement:ActorContextElement,
  val type:Int
) : WeakStateCallback(actorContextElement)
{
  override fun onStateChanged(data:ContentState)
  {
    val host = fragment
    when (type)
    {
      0 ->
      {
        // Only system-unavailable and update-required failures reach the flow, and only when a
        // flow is present. Every state, failed or not, is still passed to the widget.
        if (data is FailedState)
        {
          val error = data.error
          if (error.isSystemUnavailable())
          {
            val flow = host.flow
            flow?.onActionUnavailable(error.title)
          }
          else
          {
            if (error.isUpdateRequired())
            {
              val flow = host.flow
              flow?.onUpdateRequired(
                error.title,error.description)
            }
          }
        }
        TransfersFragment.updateEmptyState(
          host,ComponentHolder.getComponent().categoriesRepository
            .stateStore.state,data)
        val binding = host.binding
        binding.transfersWidget.setData(data)
      }
      else ->
      {
        TransfersFragment.updateEmptyState(
          host,data,ComponentHolder.getComponent().subscriptionRepository
            .stateStore.state)
        val listBinding = host.binding
        listBinding.subscriptionList.setData(data.map(ResponseMapper(5)))
        val errorBinding = host.binding
        errorBinding.subscriptionList.listErrAct = host
        val refreshBinding = host.binding
        // The refresh spinner is stopped on every state delivered to this branch.
        refreshBinding.refreshLayout.isRefreshing = false
      }
    }
  }
}
