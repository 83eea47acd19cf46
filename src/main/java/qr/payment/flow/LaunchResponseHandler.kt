/*
 * Fetches the launch response for launchId and hands it to processLaunchResponse. Any Exception is
 * turned into an AsyncError, reported through the scope's wrapper, and posted under
 * FLOW_RESULT_SCAN_QR. It is then passed to the flow's general handleError rather than to
 * handleAppRouterError.
 */
package qr.payment.flow

import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import app.image3.BundleUtils
import app.keys2.ParcelHelpers
import app.ui.dialog.ViewUtils
import app.context.ContextUtils
import entrance.NetworkHelper
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.qr_payment.R
import kz.garroro.qr_payment.flow.QrPaymentFlow
import transfer.bill.models.ActionType as LaunchResponse

class LaunchResponseHandler(
    val launchId: String?,
    val flow: QrPaymentFlow
) {
    suspend fun launchResponseHandling(scope: CoroutineScope) {
        try {
            // launchId may be null and is passed to the fetch as it is.
            val response: LaunchResponse = NetworkHelper(14).fetchLaunchResponse(launchId)
            flow.processLaunchResponse(response)
        } catch (exception: Exception) {
            // Same mapping as the router handler: a wrapped error is reused, and anything else
            // becomes a SYSTEM error.
            val error = if (exception is AsyncException) {
                exception.error
            } else {
                AsyncError(
                    type = ErrorType.SYSTEM,
                    title = ViewUtils.getString(
                        ContextUtils.context as Context,
                        R.string.common_system_error
                    )
                )
            }
            ParcelHelpers.wrapClassOf(scope).onError(exception)
            // The error is stored in the bundle under FLOW_RESULT_QR_ERROR, and the bundle is
            // posted before handleError.
            flow.flowActivity.supportFragmentManager.setFragmentResult(
                "FLOW_RESULT_SCAN_QR",
                BundleUtils.bundleOf("FLOW_RESULT_QR_ERROR" to error)
            )
            flow.handleError(error)
        }
    }
}
