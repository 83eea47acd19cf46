/*
 * Resolves a scanned miniapp key to an app route and passes the result to the view model's router.
 * Router exceptions only log and set the error state. Any other exception is mapped to an
 * AsyncError that drives logging, analytics and one of two alerts.
 */
package app.qr.flow

import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import app.analytics14.AnalyticsEvent
import app.context.ContextUtils
import app.async.MiniappRouterClient
import app.common.ext.logger
import app.parcel3.TransitionType
import app.scanqr.ShowDefaultErrorAlert
import app.scanqr.ShowInvalidQrAlert
import app.ui.dialog.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.feature_app_router.data.AppRouterException

private suspend fun CoroutineScope.qrPaymentFlowCoroutine(
    viewModel: QrScannerViewModel,
    miniappKey: String
) {
    val routeId = viewModel.routeId
    try {
        MiniappRouterClient.appRouter.fetchAppRoute(miniappKey, routeId).also { routeResult ->
            // Show the success check mark for a moment before routing
            if (routeResult.transition == TransitionType.CHECK_MARK) {
                viewModel.state.update { it.copy(isPaymentSuccess = true) }
                // Keeps the check mark on screen for 1000 ms, then clears it before routing
                // continues.
                delay(1000)
                viewModel.state.update { it.copy(isPaymentSuccess = false) }
            }
            viewModel.appRouter.handleRouterResult(routeResult, routeId, miniappKey)
        }
    } catch (e: AppRouterException) {
        logger().onError(e)
        viewModel.sendErrorState()
    } catch (t: Exception) {
        // An exception with no AsyncError payload becomes a SYSTEM error titled with the default
        // error string, so it also gets the SYSTEM log line below.
        val asyncError = (t as? AsyncException)?.error ?: AsyncError(
            type = ErrorType.SYSTEM,
            title = ViewUtils.getString(ContextUtils.context as Context, R.string.default_error)
        )
        logger().onError(t)
        // Analytics gets the title, falling back to the description when the title is null.
        val title = asyncError.title ?: asyncError.description
        viewModel.analytics.track(
            AnalyticsEvent(
                routeId = routeId,
                errorMsg = title
            )
        )
        if (asyncError.type == ErrorType.SYSTEM) {
            viewModel.logger().onError(Exception("QrPaymentFlow: type ${asyncError.type}; httpCode ${asyncError.httpCode} message ${asyncError.title} description ${asyncError.description}"))
        }
        // Example: a BUSINESS error, or any error with code INVALID_QR_TOKEN, shows the invalid-QR
        // alert. A SYSTEM error with another code shows the default alert.
        if (asyncError.code == "INVALID_QR_TOKEN" || asyncError.type == ErrorType.BUSINESS)
            viewModel.sendEffect(
                ShowInvalidQrAlert(asyncError)
            ) else viewModel.sendEffect(
            ShowDefaultErrorAlert(
                title = asyncError.title,
                description = asyncError.description
            )
        )
    }
}
