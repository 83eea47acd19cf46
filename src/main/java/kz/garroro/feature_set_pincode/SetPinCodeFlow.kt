/*
 * Runs the card PIN change: init stores the parameters, and start shows BankPinDialog and
 * schedules a timeout error. The flow then ends through one of three calls: onSetPinCodeSuccess
 * shows StatusDialog, onFinish opens the return route or closes, and onCloseSetPinCode clears the
 * back stack. Each of these ending calls cancels the timer and resets it to a completed
 * placeholder, so the timeout dialog cannot appear once the flow has ended. init must run before
 * start, because start reads simpleId, productName, analyticsData and timeout.
 */
package kz.garroro.feature_set_pincode

import app.kid.AlertDialogBuilder
import app.pincode.dialog.BankPinDialog
import app.pincode.dialog.StatusDialog
import analytics.events.AnalyticsEvent
import app.task2.DisabledTask
import app.task2.AuthStep as PinCodeEventType
import app.call.status.getLastFlowTarget as getInitialTarget
import app.flow.async.BaseActivity
import android.os.Bundle
import android.os.SystemClock
import analytics9.Params
import analytics9.TargetAnalyticData
import actions.model.Cancellable
import actions.model.CompletedCancellable
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import app.flow.base.BaseFlow
import di.AppComponents.Companion.component as jsFunctionsController
import app.chat.model2.resolveUri
import app.payments2.showDialog
import miniapp.core.MiniAppRoute

internal class SetPinCodeFlow(miniAppName: String, flowManager: FlowManager, activity: FlowActivity) :
  BaseFlow(miniAppName, flowManager, activity) {

  private var simpleId: Int? = null
  private var timeout: Long = 0

  private var returnLabel: String? = null
  private var deadline: Long = 0

  private var analyticsData: Params? = null
  private var productName: String? = null
  private var returnUrl: String? = null

  override val flowActivity: BaseActivity = activity as BaseActivity

  override var targetAnalyticData: TargetAnalyticData =
    TargetAnalyticData(
      startedFrom = moduleName,
      innerSource = moduleName,
    )

  /**
   * The placeholder lets cancel be called at any time without a null check.
   */
  private var timer: Cancellable =
    CompletedCancellable.instance

  /**
   * Built on first use from the targetAnalyticData of that moment. In start the logger is only
   * touched inside the timeout callback, after the analytics data has been replaced.
   */
  override val logger: DisabledTask by lazy {
    DisabledTask(
      jsFunctionsController().analyticsWrapper,
      jsFunctionsController().awsManager,
      targetAnalyticData
    )
  }

  fun start(analyticData: TargetAnalyticData) {
    targetAnalyticData = analyticData
    flowManager.execute {
      val dialog = BankPinDialog().apply {
        arguments = Bundle().apply {
          // The id is written only when it is present, whereas a null productName is written as is
          // and missing analytics data becomes an empty Params.
          simpleId?.also { putInt("kz.garroro.mobile.webpage.BankPinDialog#simpleId", it) }
          putString("kz.garroro.mobile.webpage.BankPinDialog#productName", productName)
          putParcelable(
            "kz.garroro.mobile.webpage.BankPinDialog#analyticsData",
            analyticsData ?: Params()
          )
        }
      }
      showDialog(dialog)
    }
    // По истечении таймаута показываем ошибку и закрываем флоу по кнопке
    timer = flowActivity.actor.scheduleDelayed(timeout) {
      logger.trackError(
        AnalyticsEvent(PinCodeEventType.PIN_CODE_CHANGE_ERROR, analyticsData ?: Params()),
        flowActivity.getString(2131952076)
      )
      AlertDialogBuilder(2131952076).apply {
        setButton(flowActivity.getString(2131951866)) { onCloseSetPinCode() }
        show(flowActivity)
      }
    }
  }

  fun init(
    simpleId: Int?,
    timeout: Long,
    returnLabel: String?,
    returnUrl: String?,
    analyticsParameters: Params,
    productName: String?
  ) {
    this.simpleId = simpleId
    this.timeout = timeout
    this.returnLabel = returnLabel
    this.analyticsData = analyticsParameters
    this.productName = productName
    this.returnUrl = returnUrl
  }

  fun onSetPinCodeSuccess() {
    timer.cancel()
    timer = CompletedCancellable.instance
    flowManager.execute {
      popBackStack(false)
      showDialog(
        StatusDialog().apply {
          arguments = Bundle().apply {
            putString("kz.garroro.mobile.modules.common.pincode.view.StatusDialog#returnLabel", returnLabel)
          }
        }
      )
    }
  }

  fun onFinish() {
    timer.cancel()
    timer = CompletedCancellable.instance
    // Copying returnUrl into a local lets it be smart-cast to non-null, which the mutable property
    // cannot be.
    val returnUrl = returnUrl
    if (returnUrl != null) {
      val dependencies = jsFunctionsController()
      // The return URL is resolved against the named endpoint when one is found and against the
      // base URL otherwise. When no route matches, nothing opens and the flow stays as it is.
      val endpointProvider = jsFunctionsController().endpointProvider
      (endpointProvider.findEndpoint("setPinCodeMiniapp", "Bank Card Pincode Services")?.id
        ?: endpointProvider.urlProvider.baseUrl())
        .let { uri -> uri.resolveUri(returnUrl) }
        .let { deeplink -> dependencies.routeResolver.findRoute(deeplink) }
        ?.also { route ->
          MiniAppRoute
            .openRouteSimple(
              route = route,
              target = getInitialTarget(),
              errorActivity = flowActivity,
              analyticsData = targetAnalyticData,
              finishOnOpenNewTask = true
            )
        }
    } else {
      onCloseSetPinCode()
    }
  }

  override fun onSaveState(state: Bundle) {
    super.onSaveState(state)
    simpleId?.also { state.putInt(ARG_SIMPLE_ID, it) }
    state.putString(ARG_RETURN_LABEL, returnLabel)
    state.putLong(ARG_TIMER_DEADLINE, deadline)
    state.putString(ARG_RETURN_URL, returnUrl)
    state.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
  }

  override fun onRestoreState(state: Bundle) {
    super.onRestoreState(state)
    // Bundle.getInt gives 0 when the key is absent, so an id that was never saved comes back as 0,
    // not null. productName and timeout are not part of the saved state.
    simpleId = state.getInt(ARG_SIMPLE_ID)
    returnLabel = state.getString(ARG_RETURN_LABEL)
    returnUrl = state.getString(ARG_RETURN_URL)
    deadline = state.getLong(ARG_TIMER_DEADLINE)
    analyticsData = state.getParcelable(ARG_ANALYTICS_DATA)

    // Turns the saved absolute uptime deadline back into a remaining delay; for example, a
    // deadline of 50000 with an uptime of 20000 gives a timeout of 30000. The result is zero or
    // negative once the deadline has passed.
    this.timeout = deadline - SystemClock.uptimeMillis()

  }

  fun onCloseSetPinCode() {
    timer.cancel()
    timer = CompletedCancellable.instance
    flowManager.execute {
      clearBackStack(false)
    }
  }

  /**
   * Keys for the saved state; they are separate from the BankPinDialog argument keys that start
   * uses.
   */
  companion object {
    private const val ARG_SIMPLE_ID = "kz.garroro.mobile.webpage.BankPinActivity#simpleId"
    private const val ARG_RETURN_LABEL = "kz.garroro.mobile.webpage.BankPinActivity#returnLabel"
    private const val ARG_RETURN_URL = "kz.garroro.mobile.webpage.BankPinActivity#returnUrl"
    private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.webpage.BankPinActivity#analyticsData"
    private const val ARG_TIMER_DEADLINE = "kz.garroro.mobile.webpage.BankPinActivity#timerDeadLine"
  }
}
