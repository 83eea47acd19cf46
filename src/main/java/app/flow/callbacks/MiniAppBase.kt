package app.flow.callbacks

import actions.model.AsyncError
import app.flow.async.BaseActivity
import app.keys2.ParcelHelpers
import app.kid.AlertDialogBuilder
import app.externalcard.ui.FragmentLambda
import app.model4.EnablableItem
import app.navigation3.MiniAppRouter
import analytics9.TargetAnalyticData
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.payments.common.nav.PaymentAuthResultCallback
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import miniapp.core.MiniAppRoute
import payments.PaymentsSdk

/** Base class for payment mini-app routes. */
abstract class MiniAppBase(
    miniAppName: String,
    private val targetName: String,
) : MiniAppRoute(miniAppName, null) {
    /**
     * Exposes targetName as name, while the superclass receives miniAppName; the two strings
     * differ for these routes.
     */
    final override fun getName(): String = targetName

    /** Starts the specific subflow. */
    open fun startFlow(
        caller: BaseActivity,
        flag: Boolean,
        callback: EnablableItem?,
        startedFrom: TargetAnalyticData,
    ) {
        MiniAppRoute.openRouteSimple(16, callback, caller, startedFrom, this, flag)
    }

    /** Starts sign-in with a callback that opens this route's flow once it returns. */
    fun startAuthFlow(caller: BaseActivity, startedFrom: TargetAnalyticData) {
        val callback = PaymentAuthResultCallback(caller.actor, this, null, null, startedFrom)
        (PaymentsSdk.getComponent().entranceLauncher as MiniAppRouter).dispatchAction(caller, callback, startedFrom)
    }

    /**
     * [handleFailure] under the name the barcode dialog's loader (showBarcodeDialog) calls on its
     * route, at the step where the ticket's twin (OpenTicketPaymentLambda) calls handleFailure.
     */
    fun processException(baseActivity: BaseActivity, asyncError: AsyncError, exception: Exception?) =
        handleFailure(baseActivity, asyncError, exception)

    /** Handles the failure callback. */
    fun handleFailure(baseActivity: BaseActivity, asyncError: AsyncError, exception: Exception?) {
        // The exception is logged only when one is passed; the error is routed either way.
        if (exception != null) ParcelHelpers.wrapClassOf(this).onError(exception)
        // Assumes the activity is a SingleActivity; any other BaseActivity throws
        // ClassCastException.
        val activity = baseActivity as SingleActivity
        val flow = activity.currentFlow
        // An open payment flow handles the error itself; otherwise a dialog is shown.
        when (flow) {
            is PaymentProcessFlow -> flow.onActionFailure(asyncError)
            is PaymentMainFlow -> flow.onActionFailure(asyncError)
            else -> {
                // AUTH_REQUIRED errors get no dialog from this path.
                if (asyncError.code != "AUTH_REQUIRED") {
                    val dialog = AlertDialogBuilder(asyncError)
                    dialog.setCallback(FragmentLambda(29, this, activity))
                    dialog.show(activity)
                }
            }
        }
    }
}
