package app.qr.coroutines

import actions.model.AsyncError
import actions.model.ErrorType
import app.async.MiniappRouterClient
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.qr.R
import kz.garroro.qr.flow.QrFlow
import logging.Loggers

/**
 * The content command QrFlow.initiateRouting runs on its activity for a scanned input: asks the
 * app router where the input leads and hands the answer to [QrFlow.onAppRouterSuccess], as the
 * QR payment flow's AppRouterResponseHandler does for its flow. A failure goes to the flow's
 * error path (initiateUpdateAsyncErrorLiveData).
 */
class AppRouterFetchJob(
    private val input: String,
    private val flow: QrFlow,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The input is sent unchanged, and handed back with the answer as its initial URL.
            val response = MiniappRouterClient.fetchAppRoute(input, flow.targetAnalyticData.startedFrom)
            flow.onAppRouterSuccess(response, input)
        } catch (exception: Exception) {
            // An AsyncException keeps its own error; anything else becomes a system error with the
            // common title.
            val error = if (exception is AsyncException) {
                exception.error
            } else {
                AsyncError(
                    type = ErrorType.SYSTEM,
                    title = flow.flowActivity.getString(R.string.common_system_error)
                )
            }
            Loggers.of(scope).onError(exception)
            flow.initiateUpdateAsyncErrorLiveData(error)
        }
    }
}
