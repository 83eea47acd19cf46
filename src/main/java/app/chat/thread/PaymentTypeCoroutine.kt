/*
 * Submits a payment for one controller and then reports it to analytics. The suspend function may
 * first sync the mini-app login state. It returns quietly when there is no active user session,
 * the controller is absent or its state has no service id. Otherwise it submits and sends an event
 * that carries the extra data and the item count from the loading dialog's repository. An
 * AsyncException from any of these steps is handed to the flow's onActionFailure. The class wraps
 * the same call as a suspend lambda that takes a CoroutineScope.
 */
package app.chat.thread

import app.analytics.events2.AnalyticsTracker as TargetAnalyticsTracker
import app.analytics.events3.AnalyticsEvent
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.navigation3.MiniAppRouter
import app.ui.dialogs.LoadingDialog
import app.user.session.UserSession
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.barcode.NotificationType
import payments.PaymentsSdk
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun PaymentTypeCoroutine(
    isUseMainApp: Boolean,
    flow: PaymentProcessFlow,
    controllerId: Int,
    paymentWay: NotificationType,
    extraData: Map<String, Any?>?
) {
    try {
        if (isUseMainApp) {
            val router = PaymentsSdk.dependencies().miniAppRouter as MiniAppRouter
            router.syncLoginState()
        }

        val userSession = PaymentsSdk.dependencies().userSession as UserSession
        if (!userSession.hasActiveSession()) {
            return
        }

        val controller = flow.controllers[controllerId]
        val currentState = controller?.state ?: return
        val serviceId = currentState.serviceId ?: return

        // The controller is looked up again here; if it is null by now, submission is skipped, but
        // the analytics event below is still sent.
        val updatedController = flow.controllers[controllerId]
        updatedController?.submitPayment(serviceId, paymentWay, isUseMainApp)

        val itemCount = (PaymentsSdk.dependencies().loadingDialog as LoadingDialog).converters.repository.entities().items().size
        val analyticsTracker = PaymentsSdk.dependencies().analyticsTracker as AnalyticsTracker
        val awsAnalytics = PaymentsSdk.dependencies().awsAnalytics as AwsAnalytics

        val targetData = flow.targetAnalyticData
        // copy leaves the flow's own target analytics data unchanged and overrides only
        // innerSource for this tracker.
        val updatedData = targetData.copy(innerSource = "payments_typ")
        val eventTracker = TargetAnalyticsTracker(analyticsTracker, awsAnalytics, updatedData)

        // The two events differ only in the last argument: 4 when the main app is used, 3
        // otherwise.
        val event = if (isUseMainApp) {
            AnalyticsEvent(extraData, itemCount, 4)
        } else {
            AnalyticsEvent(extraData, itemCount, 3)
        }
        eventTracker.onResult(event)
    } catch (e: AsyncException) {
        flow.onActionFailure(e.error)
    }
}

/**
 * The launch block of the suspend [PaymentTypeCoroutine] above: PaymentProcessFlow passes it to
 * `flowActivity.launch` (the last argument is the unused completion).
 */
class PaymentTypeCoroutine(
    private val isUseMainApp: Boolean,
    private val flow: PaymentProcessFlow,
    private val controllerId: Int,
    private val paymentWay: NotificationType,
    private val extraData: Map<String, Any?>?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Ignores the scope and runs the top-level suspend function with the stored arguments, so both
     * entry points behave the same.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        PaymentTypeCoroutine(isUseMainApp, flow, controllerId, paymentWay, extraData)
    }
}
