/*
 * Requests the app route for a scanned QR value and passes the result to QrPaymentFlow. On success
 * the flow gets the response together with the request id. On any Exception an AsyncError is built
 * and reported through the scope's wrapper. It is then posted as a fragment result under
 * FLOW_RESULT_SCAN_QR and handed to the flow's app-router error handler.
 */
package qr.payment.flow

import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import app.async.MiniappRouterClient
import app.bridge.MultiTypeHandler
import app.webconfig.ActionExecutor
import app.image3.BundleUtils
import app.keys2.ParcelHelpers
import app.ui.dialog.ViewUtils
import app.context.ContextUtils
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.qr_payment.R
import kz.garroro.qr_payment.flow.QrPaymentFlow

class AppRouterResponseHandler(
    val requestId: String,
    val flow: QrPaymentFlow
) {
    suspend fun appRouterResponseHandling(scope: CoroutineScope) {
        try {
            // The component's app router handler (a MultiTypeHandler); no component ends in the error path below
            val multiTypeHandler = ActionExecutor.getComponents().router
            val analyticId = flow.targetAnalyticData.id
            // requestId (the scanned input) is passed on unchanged.
            val response = MiniappRouterClient.fetchAppRoute(requestId, analyticId)
            flow.onAppRouterSuccess(response, requestId)
        } catch (exception: Exception) {
            // An AsyncException already carries its error; any other exception becomes a SYSTEM
            // error titled with the common system error string.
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
            // The exception is reported and the fragment result is set before handleAppRouterError
            // runs.
            ParcelHelpers.wrapClassOf(scope).onError(exception)
            flow.flowActivity.supportFragmentManager.setFragmentResult(
                "FLOW_RESULT_SCAN_QR",
                BundleUtils.bundleOf("FLOW_RESULT_QR_ERROR" to error)
            )
            flow.handleAppRouterError(error)
        }
    }
}
