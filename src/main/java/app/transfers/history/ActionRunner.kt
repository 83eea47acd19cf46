/*
 * Runs the button action for one of two screens, chosen by type: 0 for TransfersBumpErrorFragment,
 * any other value for OfferedFragment. The fragment is cast to the class its type expects, so a
 * mismatched pair throws ClassCastException on click. The error screen opens a route resolved from
 * the launcher's deep-link URL. The offer screen logs an "accepted" analytics event and accepts a
 * required update.
 */
package app.transfers.history

import app.analytics.AnalyticsEvent
import auth.AuthComponent
import app.base5.BaseFragment
import app.chat.model2.AppUtils
import app.chat.viewmodel.ChatViewModel
import app.deeplink.DeepLink
import app.di4.ComponentHolder
import app.dispatch3.ActorContextElement as ActivityComponentWrapper
import app.environment.DeepLinkLocator
import kz.garroro.mobile.core.navigation.NavigationManager
import app.ui.helpers.UiHelpers
import app.update3.UpdateControllerProvider
import app.updatestatus.ActionType

class ActionRunner(val fragment:BaseFragment,val type:Int)
{
  fun run()
  {
    when (type)
    {
      0 ->
      {
        val bumpFragment = fragment as TransfersBumpErrorFragment
        val baseActivity = bumpFragment.baseActivity
        // Without an attached activity the click does nothing.
        if (baseActivity != null)
        {
          val component = ComponentHolder.getComponent()
          val startedFrom = bumpFragment.startedFrom
          val deepLink = component.mainLauncher as DeepLink
          val authComponent = AuthComponent.get()
          val link = AppUtils.parseDeepLink(
            (deepLink.deepLinkLocator as DeepLinkLocator).provider.getUrl())
          val route = authComponent.navigationManager.resolve(link)
          // A URL the navigation manager cannot resolve gives a null route, and the click then has
          // no effect.
          if (route != null)
          {
            route.open(baseActivity, true, UiHelpers.resolveActivityTarget(baseActivity), startedFrom, null)
          }
        }
      }
      else ->
      {
        val offeredFragment = fragment as OfferedFragment
        ChatViewModel.handleEvent(AnalyticsEvent(
          731, "accepted", "custom-required", offeredFragment.context?.getString(2131952602), null as String?))
        val activity = (offeredFragment.actor as ActivityComponentWrapper?)?.findAppCompatHost()
        val reason = offeredFragment.context?.getString(2131952602)
        UpdateControllerProvider.get().acceptUpdate(activity, reason, ActionType.REQUIRED)
      }
    }
  }
}
