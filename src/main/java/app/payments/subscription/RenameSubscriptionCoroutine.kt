/*
 * Runs the save step of the rename sheet. It checks the entered name, renames the auto payment
 * through the service manager, copies the new name into storage, tracks an analytics event, then
 * dismisses the sheet and pops the last flow screen. An empty name puts the input into the error
 * state instead. An AsyncException is logged and handed to the flow's failure handler.
 */
package app.payments.subscription

import app.analytics.events3.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import paymentsanalytics.PaymentsAnalyticsLogger
import analytics9.TargetAnalyticData
import app.barcode.SubscriptionItem
import dsinput.InputState as DsInputState
import app.log.PaymentsLog
import app.callbacks.TextWatcherDispatcher
import kz.garroro.core_domain.models.async.AsyncException
import payments.PaymentsSdk

internal suspend fun RenameSubscriptionCoroutine(
  binding: FeatureWidgetsFragmentSubscriptionBackdropRenameBinding,
  subscription: SubscriptionItem,
  view: RenameSubscriptionBackdrop,
  requestKey: String,
  countValue: Int,
) {
  val id = subscription.id
  try {
    val editText = binding.etSubscriptionName.editText
    val name = editText?.text
    // Null or empty text shows the required-field error and skips both rename calls and the
    // analytics event.
    if (name.isNullOrEmpty()) {
      binding.etSubscriptionName.state = DsInputState.ERROR
      binding.etSubscriptionName.helperText = view.getString(R.string.input_error_required)
    } else {
      // The remote rename runs first, so storage is updated only if that call does not throw.
      PaymentsSdk.getComponent().serviceManager.renameAutoPayment(id, name.toString())
      PaymentsSdk.getComponent().serviceManager.storage.renameSubscription(id, name.toString())

      val tracker = PaymentsAnalyticsLogger(
        PaymentsSdk.getComponent().analyticsSender,
        PaymentsSdk.getComponent().analyticsSession,
        TargetAnalyticData(view.flow?.targetAnalyticData?.startedFrom)
      )
      // The count and request key from the sheet's arguments go into the event together with the
      // subscription details.
      tracker.track(AnalyticsEvent(countValue, 9, requestKey, subscription.details))
      view.dismiss()
      view.flow?.popLast()
    }
    // the second argument selects the watcher variant
    editText?.addTextChangedListener(TextWatcherDispatcher(binding, 4))
  } catch (e: AsyncException) {
    // Only AsyncException is caught here; any other exception propagates to the launching
    // coroutine.
    PaymentsLog.logger.onError(Exception("Failed to rename subscription, message=${e.message}"))
    view.flow?.onActionFailure(e.error)
  }

}
