/*
 * An activity-result callback that, when the user has an active session, builds a transfers route
 * from a deep link and transfer analytics and opens it as a mini-app route. onComplete posts the
 * opening as a task on the actor, so the route is built from the field values at the time the task
 * runs. Every constructor argument is optional. onRestoreInstanceState refills the fields and the
 * actor from a bundle that onSaveInstanceState writes under five keys.
 */
package kz.garroro.mobile.transfers.navigation

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import analytics9.TargetAnalyticData
import android.content.Intent
import android.os.Bundle
import app.di4.ComponentHolder
import app.chat.model2.DeepLink2
import app.model4.EnablableItem
import app.callback4.ActivityResultCallback as ActivityResultHandler
import miniapp.core.MiniAppRoute
import app.model.currency.TransfersRouter
import app.user.session.UserSession
import app.model16.TransferAnalyticsData

public class TransfersAuthResultCallback(
  private var actor: ActorContextElement? = null,
  private var targetUrl: DeepLink2? = null,
  private var clearTask: Boolean = false,
  private var callerMode: EnablableItem? = null,
  private var targetAnalyticData: TargetAnalyticData? = null,
  private var transferAnalyticsData: TransferAnalyticsData? = null,
) : ActivityResultHandler() {

  override fun onComplete(resultCode: Int, result: Intent?) {
    // A null actor or a null task host ends onComplete here. A non-null actor that is not an
    // ActivityTaskScheduler makes the cast throw.
    val routeTask = (actor as ActivityTaskScheduler?)?.findTaskHost() ?: return
    if ((ComponentHolder.component.userController as UserSession).hasActiveSession()) {
      (actor as ActivityTaskScheduler?)?.postTask {
        val route = TransfersRouter.buildRoute(targetUrl, transferAnalyticsData)
        MiniAppRoute.openRouteSimple(
          defaults = 16,
          item = callerMode,
          caller = routeTask,
          analyticData = targetAnalyticData ?: TargetAnalyticData(),
          route = route,
          forResult = clearTask
        )
      }
    }
  }

  override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
    this.actor = actor
    targetUrl = bundle.getParcelable(ARGS_URL_TARGET)
    // A missing key reads as false, which matches the constructor default.
    clearTask = bundle.getBoolean(ARGS_CLEAR_TASK, false)
    callerMode = bundle.getParcelable(ARGS_CALLER_MODE)
    targetAnalyticData = bundle.getParcelable(ARGS_TARGET_ANALYTICS)
    transferAnalyticsData = bundle.getParcelable(ARGS_TRANSFER_ANALYTICS)
  }

  override fun onSaveInstanceState(state: Bundle) {
    // Saved under the same keys that onRestoreInstanceState reads. The actor is not saved; it
    // comes back through the restore argument.
    state.putBoolean(ARGS_CLEAR_TASK, clearTask)
    state.putParcelable(ARGS_URL_TARGET, targetUrl)
    state.putParcelable(ARGS_CALLER_MODE, callerMode)
    state.putParcelable(ARGS_TARGET_ANALYTICS, targetAnalyticData)
    state.putParcelable(ARGS_TRANSFER_ANALYTICS, transferAnalyticsData)
  }

  public companion object {
    /**
     * The task onComplete posts: builds the route from [callback]'s fields as they are now and
     * opens it from [host].
     */
    fun onResult(callback: TransfersAuthResultCallback, host: android.app.Activity) {
      val route = TransfersRouter.buildRoute(callback.targetUrl, callback.transferAnalyticsData)
      MiniAppRoute.openRouteSimple(
        defaults = 16,
        item = callback.callerMode,
        caller = host,
        analyticData = callback.targetAnalyticData ?: TargetAnalyticData(),
        route = route,
        forResult = callback.clearTask
      )
    }

    private const val ARGS_CLEAR_TASK =
      "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#ClearTask"
    private const val ARGS_URL_TARGET =
      "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#UrlTarget"
    private const val ARGS_CALLER_MODE =
      "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#callerMode"
    private const val ARGS_TARGET_ANALYTICS =
      "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#TargetAnalytics"
    private const val ARGS_TRANSFER_ANALYTICS =
      "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#TransferAnalytics"
  }
}
