/*
 * Handles results from two subscription menus on the transfers screen, chosen by type: 0 for the
 * subscription menu dialog, any other value for the popup menu. Each branch reads the chosen
 * action from the result bundle under its menu's key, acts on it, and then pops that menu's back
 * stack entry. Launch actions open a route built from the action's URL and the flow's analytics
 * data, tagged with the "transfers_home_frequent" navigation item. Rename actions push a rename
 * screen.
 */
package app.transfers.history

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.chat.model2.AppUtils
import app.transfer8.PopupAction
import app.transfer8.RenameTransfer
import app.transfer8.SubscriptionTransfer
import app.transfer8.SubscriptionTransferAction
import app.transfer8.TransferAction
import app.model.currency.TransfersRouter
import app.call.status.UiHelpers
import fragments.findParentHostFragment
import app.coroutine.resume.Utils
import kz.garroro.mobile.transfers.main.steps.TransfersFragment

class SubscriptionMenuResultListener(val fragment:TransfersFragment,val type:Int) :
  FragmentResultListener
{
  override fun onFragmentResult(requestKey:String,bundle:Bundle)
  {
    val host = fragment
    when (type)
    {
      0 ->
      {
        val action = Utils.getBundleValue(
          requestKey,"requestKey",bundle,"bundle",
          "kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog"+
              "#resultSubscriptionMenu")
          // A missing action, or one of another type, becomes null and falls through to the back
          // stack pop.
          as? TransferAction
        if (action is SubscriptionTransfer)
        {
          val link = AppUtils.parseDeepLink(action.launchUrl)
          val analyticsData = host.flow?.transferAnalyticsData
          val route = TransfersRouter.buildRoute(link,analyticsData)
          // This return exits the whole method, so with no activity the menu entry is not popped
          // either.
          val baseActivity = host.baseActivity ?: return
          val flowFragment = host.findParentHostFragment()
          // copy keeps every other startedFrom field and replaces only navigationItemId.
          route.open(
            baseActivity,false,flowFragment?.getScope(),
            host.startedFrom.copy(navigationItemId = "transfers_home_frequent"),
            null)
        }
        else if (action is RenameTransfer)
        {
          val id = action.transferId
          val transferCategory = action.transferCategory
          val renameFragment = SubscriptionRenameFragment()
          val arguments = Bundle()
          arguments.putString("kz.garroro.mobile.transfers.SubscriptionRenameFragment#SubscriptionId",id)
          arguments.putString("kz.garroro.mobile.transfers.SubscriptionRenameFragment#SubscriptionName",
            action.transferName)
          arguments.putString("kz.garroro.mobile.transfers.SubscriptionRenameFragment#TransferCategory",
            transferCategory)
          renameFragment.setArguments(arguments)
          // The rename screen gets the id, name and category under its own keys, and its result
          // goes to SubscriptionRenameCallback.
          host.pushFragmentForResult<TransfersFragment, Unit>(
            renameFragment,TransfersFragment.SubscriptionRenameCallback(host.actor))
        }
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the tagged menu entry is removed along with any
        // entries above it.
        host.childFragmentManager.popBackStack(
          "kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog"+
              "#transactionTag", 1)
      }
      else ->
      {
        val action = Utils.getBundleValue(
          requestKey,"<unused var>",bundle,"bundle",
          "kz.garroro.mobile.SubscriptionPopupMenuDialog#resultKey") as? PopupAction
        if (action is SubscriptionTransferAction)
        {
          val baseActivity = host.baseActivity
          // Unlike the first branch, a missing activity here skips only the route, and the pop
          // below still runs.
          if (baseActivity != null)
          {
            val link = AppUtils.parseDeepLink(action.launchUrl)
            val analyticsData = host.flow?.transferAnalyticsData
            val route = TransfersRouter.buildRoute(link,analyticsData)
            val flowFragment = host.findParentHostFragment()
            route.open(
              baseActivity,false,flowFragment?.getScope(),
              host.startedFrom.copy(navigationItemId = "transfers_home_frequent"),
              null)
          }
        }
        host.childFragmentManager.popBackStack(
          "kz.garroro.mobile.SubscriptionPopupMenuDialog#transactionTag", 1)
      }
    }
  }
}
